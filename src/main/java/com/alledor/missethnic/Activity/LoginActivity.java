package com.alledor.missethnic.Activity;

import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
