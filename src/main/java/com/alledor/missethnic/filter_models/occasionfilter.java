package com.alledor.missethnic.filter_models;

/**
 * One value of the occasion filter; the same fields as colorfilter.
 */
public class occasionfilter extends colorfilter {
}
