/*
 * Builds a two-pane product filter screen. The left pane lists filter categories read from the
 * local filteroption table, the right pane lists the values of one category, and a seek bar sets
 * an upper value bound. onCreate wires the views and listeners, then getOptionTypeListFromDB fills
 * the category rows, sizes the seek bar through setMaxVal and shows the color values first.
 * Category switches arrive through setnotifyFilterTypeAdapter and selection counts through
 * setFilterCount. Apply gathers the selected items from the five value lists into comma-joined
 * session strings and flags, then opens ProductListActivity, while Clear and the reset menu item
 * wipe the stored selection and restart this screen.
 */
package com.alledor.missethnic.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.filter_adapter.FilterAdapter;
import com.alledor.missethnic.filter_adapter.FilterValueListAdapter;
import com.alledor.missethnic.filter_models.FilterModel;
import com.alledor.missethnic.filter_models.brandfilter;
import com.alledor.missethnic.filter_models.colorfilter;
import com.alledor.missethnic.filter_models.materialfilter;
import com.alledor.missethnic.filter_models.occasionfilter;
import com.alledor.missethnic.filter_models.sizefilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterProductActivity extends AppCompatActivity {

    /**
     * recyclerView shows the category rows through mAdapter; filter_value_listview shows the
     * values of one category through a FilterValueListAdapter that is rebuilt on every category
     * switch.
     */
    private RecyclerView recyclerView,filter_value_listview;
    private FilterAdapter mAdapter;
    /**
     * Category rows, one per distinct name in filteroption; setFilterCount clears and rebuilds
     * this list so the displayed counts stay current.
     */
    private List<FilterModel> filterList = new ArrayList<>();
    /**
     * The five value lists start empty and are filled the first time their category is shown; once
     * non-empty they are not queried again, and their items carry the isSelected state read when
     * Apply is pressed.
     */
    private List<colorfilter> colorList = new ArrayList<>();
    private List<sizefilter> sizeList = new ArrayList<>();
    private List<brandfilter> brandList = new ArrayList<>();
    private List<materialfilter> materialList = new ArrayList<>();
    private List<occasionfilter> occasionList = new ArrayList<>();

    private FilterValueListAdapter mainFilterTypeAdatpter;
    private DBHelper dbHelper;

    private SQLiteDatabase sd;
    private int vtype =0;
    private TextView lblClearFilter,lblShowEmptyTextFilter,txtlenghtrangeminvalue,txtlenghtrangemaxvalue;
    private TextView lblApplyFilter;
    private String maxval,maximumVal;

    /**
     * Parallel title and id lists per category: index k of a title list and index k of its id list
     * come from the same selected item; they are filled only in the Apply handler.
     */
    private ArrayList<String> selectedColorList;
    private ArrayList<String> selectedColorIdList;
    private ImageView imgCloseFilter;
    private SeekBar seekbarfilterproduct;
    private ArrayList<String> selectedSizeList;
    private ArrayList<String> selectedSizeIdList;
    private ArrayList<String> selectedBrandList;
    private ArrayList<String> selectedBrandIdList;
    private ArrayList<String> selectedOccasionList;
    private ArrayList<String> selectedOccasionIdList;
    private ArrayList<String> selectedMaterialList;
    private ArrayList<String> selectedMaterialIdList;
    private LinearLayout layoutMinMaxPrice,layoutFilterSelctionMainView;
    /**
     * Selection counts per category as last reported through setFilterCount; they persist across
     * calls so that updating one category does not reset the others.
     */
    private int colorCount=0;
    private int sizeCount=0;
    private int brandCount=0;
    private int occasionCount=0;
    private int materialCount=0;


    private SessionManager session;

    private Toolbar toolbarFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_product);

        txtlenghtrangeminvalue=findViewById(R.id.txtlenghtrangeminvalue);
        txtlenghtrangemaxvalue=findViewById(R.id.txtlenghtrangemaxvalue);

        lblShowEmptyTextFilter=findViewById(R.id.lblShowEmptyTextFilter);
        layoutMinMaxPrice=findViewById(R.id.layoutMinMaxPrice);
        layoutFilterSelctionMainView=findViewById(R.id.layoutFilterSelctionMainView);



        session = new SessionManager(getApplicationContext());
        // Marks color as the current category, matching the prepareColor call that
        // getOptionTypeListFromDB makes when the table has rows.
        session.setProAdapterType("0");

        seekbarfilterproduct=findViewById(R.id.seekbarfilterproduct);
        imgCloseFilter=(ImageView)findViewById(R.id.imgCloseFilter);

        maximumVal=session.getSelectValueInprogress();

        dbHelper = new DBHelper(getApplicationContext());
        sd = dbHelper.getWritableDatabase();
        sd = dbHelper.getReadableDatabase();


        recyclerView = (RecyclerView) findViewById(R.id.filter_dialog_listview);
        lblClearFilter = (TextView) findViewById(R.id.lblClearFilter);
        lblApplyFilter = (TextView) findViewById(R.id.lblApplyFilter);
        filter_value_listview = (RecyclerView) findViewById(R.id.filter_value_listview);

        selectedColorList = new ArrayList<>();
        selectedColorIdList = new ArrayList<>();
        selectedSizeList = new ArrayList<>();
        selectedSizeIdList = new ArrayList<>();
        selectedBrandList = new ArrayList<>();
        selectedBrandIdList = new ArrayList<>();
        selectedOccasionList = new ArrayList<>();
        selectedOccasionIdList = new ArrayList<>();
        selectedMaterialList = new ArrayList<>();
        selectedMaterialIdList = new ArrayList<>();


        // The category adapter is bound to filterList itself, so later changes to that list only
        // need notifyDataSetChanged to show up.
        mAdapter = new FilterAdapter(filterList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(mAdapter);

        RecyclerView.LayoutManager mValueLayoutManager = new LinearLayoutManager(getApplicationContext());
        // No adapter is set on the value list here; it receives one from the first prepare call,
        // which is what the Clear handler tests with getAdapter() to know whether any values were
        // loaded.
        filter_value_listview.setLayoutManager(mValueLayoutManager);


        lblClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only after a value adapter is attached, which happens only when
                // filteroption has rows; on an empty table the Clear label does nothing.
                if(filter_value_listview.getAdapter()!=null) {
                    // wipe the stored filter selection and restart this screen without animation
                    session.selectoptionfiltervalue.clear();
                    session.selectoptionfiltervalue.commit();
                    finish();
                    overridePendingTransition(0, 0);
                    // getIntent() restarts this screen with the same intent and extras it was
                    // first launched with.
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                }
            }
        });


        imgCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the product list without applying anything; CLEAR_TOP brings an
                // existing ProductListActivity instance to the top instead of stacking a new one,
                // and main_cat_id is read back from the session.
                Intent i = new Intent(FilterProductActivity.this, ProductListActivity.class);
                i.putExtra("main_cat_id", session.getmp_main_cat_id());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });


        lblApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overall-filter flag is set before any selection is gathered, so it is true
                // even when nothing is selected.
                session.setKeyIsOverallFilter(true);
                // Walks each category list in order and copies the title and id of every selected
                // item; a category that was never opened has an empty list and adds nothing.
                for (int i=0;i<colorList.size();i++){
                    if(colorList.get(i).isSelected()){
                        selectedColorList.add(colorList.get(i).getTitle());
                        selectedColorIdList.add(colorList.get(i).getId());
                    }
                }
                for (int i=0;i<sizeList.size();i++){
                    if(sizeList.get(i).isSelected()){
                        selectedSizeList.add(sizeList.get(i).getTitle());
                        selectedSizeIdList.add(sizeList.get(i).getId());
                    }
                }
                for (int i=0;i<brandList.size();i++){
                    if(brandList.get(i).isSelected()){
                        selectedBrandList.add(brandList.get(i).getTitle());
                        selectedBrandIdList.add(brandList.get(i).getId());
                    }
                }
                for (int i=0;i<occasionList.size();i++){
                    if(occasionList.get(i).isSelected()){
                        selectedOccasionList.add(occasionList.get(i).getTitle());
                        selectedOccasionIdList.add(occasionList.get(i).getId());
                    }
                }
                for (int i=0;i<materialList.size();i++){
                    if(materialList.get(i).isSelected()){
                        selectedMaterialList.add(materialList.get(i).getTitle());
                        selectedMaterialIdList.add(materialList.get(i).getId());
                    }
                }

                // Each category flag records only whether at least one id was selected, so zero
                // selections stores false.
                if(selectedColorIdList.size()>0){
                    session.setColorEnabled(true);
                }else{
                    session.setColorEnabled(false);
                }

                if(selectedBrandIdList.size()>0){
                    session.setBrandEnabled(true);
                }else{
                    session.setBrandEnabled(false);
                }

                if(selectedMaterialIdList.size()>0){
                    session.setMaterialEnabled(true);
                }else{
                    session.setMaterialEnabled(false);
                }

                if(selectedOccasionIdList.size()>0){
                    session.setOccasionEnabled(true);
                }else{
                    session.setOccasionEnabled(false);
                }

                if(selectedSizeIdList.size()>0){
                    session.setSizeEnabled(true);
                }else{
                    session.setSizeEnabled(false);
                }

                // comma separated values without the surrounding brackets
                String color=Arrays.toString(selectedColorList.toArray()).replace("[", "").replace("]", "");
                // Arrays.toString joins items with a comma and a space, so ids 4 and 9 give "[4,
                // 9]" and then "4, 9"; an empty list gives "[]" and then the empty string. Any
                // bracket inside a title is removed as well.
                String colorid=Arrays.toString(selectedColorIdList.toArray()).replace("[", "").replace("]", "");

                String size=Arrays.toString(selectedSizeList.toArray()).replace("[", "").replace("]", "");
                String sizeid=Arrays.toString(selectedSizeIdList.toArray()).replace("[", "").replace("]", "");
                String occasion=Arrays.toString(selectedOccasionList.toArray()).replace("[", "").replace("]", "");

                String occasionid=Arrays.toString(selectedOccasionIdList.toArray()).replace("[", "").replace("]", "");

                String material=Arrays.toString(selectedMaterialList.toArray()).replace("[", "").replace("]", "");
                String materialid=Arrays.toString(selectedMaterialIdList.toArray()).replace("[", "").replace("]", "");
                // Each category keeps its id string and its title string as two separate session
                // values.
                session.setSelectOptionColorId(colorid);
                session.setSelectValueColor(color);

                session.setSelectOptionSizeId(sizeid);
                session.setSelectValueSize(size);

                session.setSelectOptionOccationId(occasionid);
                session.setSelectValueOccation(occasion);

                session.setSelectOptionMaterialId(materialid);
                session.setSelectValueMaterail(material);

                // The filterproductapi extra carries only the fixed marker FilterApi next to
                // main_cat_id; the chosen filter values reach the next screen only through the
                // session.
                String api = "FilterApi";
                Intent i = new Intent(FilterProductActivity.this, ProductListActivity.class);
                i.putExtra("main_cat_id", session.getmp_main_cat_id());
                i.putExtra("filterproductapi", api);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

       seekbarfilterproduct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, so moving the bar from 500 down to 0 keeps 500 stored and
                // shown. Because this listener is registered before getOptionTypeListFromDB runs,
                // the setProgress calls in setMaxVal also land here and store their non-zero value
                // in the session.
                if (progress != 0) {
                    session.setSelectValueInprogress(String.valueOf(progress));
                    txtlenghtrangemaxvalue.setText(String.valueOf(progress));
                    Log.d("MAXval",String.valueOf(progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Runs last so that the adapters, the seek bar listener and the selection lists all exist
        // before any data is loaded.
        getOptionTypeListFromDB();
    }

    /**
     * Switches the value pane to the category given by its code: "0" color, "1" size, "2" brand,
     * "3" occasion, "4" material; any other string changes nothing. matches is a
     * regular-expression test, which for these single digits acts as an exact comparison.
     */
    public void setnotifyFilterTypeAdapter(String proadaptertype){
        if(proadaptertype.matches("0")){
            prepareColor();
        }
        else if(proadaptertype.matches("1")){
            prepareSize();
        }else if(proadaptertype.matches("2")){
            prepareBrand();
        }else if(proadaptertype.matches("3")){
            prepareOccasion();
        }else if(proadaptertype.matches("4")){
            prepareMaterial();
        }
    }

    /**
     * Stores count for the category letter C, S, B, O or M (an unknown letter stores nothing),
     * then rebuilds every category row from filteroption with the current counts. For example,
     * setFilterCount(2, "C") after a size count of 1 gives COLOR "2" and SIZE "1", while
     * categories never reported show "0".
     */
    public void setFilterCount(int count,String type){
        // Cleared first because the query below adds one row per name again; without this each
        // call would duplicate every category.
        filterList.clear();
        if(type.matches("C")){
            colorCount=count;
        }else if(type.matches("S")){
            sizeCount=count;
        }else if(type.matches("B")){
            brandCount=count;
        }else if(type.matches("O")){
            occasionCount=count;
        }else if(type.matches("M")){
            materialCount=count;
        }
        try{
            String qry="SELECT name FROM filteroption group by name";
            Cursor cr = sd.rawQuery(qry,null);
            while(cr.moveToNext()){
                String name=cr.getString(0);
                FilterModel filter= new FilterModel();
                filter.setFtitle(name);
                // Names other than the five known ones still get a row, but no count is set on it.
                if(name.matches("COLOR")){
                    filter.setFcount(String.valueOf(colorCount));
                }else if(name.matches("SIZE")){
                    filter.setFcount(String.valueOf(sizeCount));
                }else if(name.matches("OCCASION")){
                    filter.setFcount(String.valueOf(occasionCount));
                }else if(name.matches("BRAND")){
                    filter.setFcount(String.valueOf(brandCount));
                }else if(name.matches("MATERIAL")){
                    filter.setFcount(String.valueOf(materialCount));
                }
                filterList.add(filter);
            }
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Fills the category rows at startup, using each name as both title and id. With rows present
     * it sizes the seek bar and shows the color values; with none it hides the price and selection
     * panes and shows the empty-state label.
     */
    private void getOptionTypeListFromDB(){
        try {
            String qry="SELECT name FROM filteroption group by name";

            Cursor cr = sd.rawQuery(qry,null);
            if (cr.getCount() > 0) {
                while(cr.moveToNext()){
                    String value=cr.getString(0);
                    String id=cr.getString(0);

                    FilterModel filter = new FilterModel();
                    filter.setFtitle(value);
                    filter.setFid(id);
                    filterList.add(filter);
                }
                //notify the adapter
                mAdapter.notifyDataSetChanged();
                // setMaxVal runs inside this try block, so a non-numeric max value throws
                // NumberFormatException, the catch below handles it, and prepareColor is then
                // skipped.
                setMaxVal();
                prepareColor();
            } else {
                layoutMinMaxPrice.setVisibility(View.GONE);
                layoutFilterSelctionMainView.setVisibility(View.GONE);
                lblShowEmptyTextFilter.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the COLOR rows the first time, reading the id from column 1 and the title from column
     * 2, then attaches a fresh FilterValueListAdapter over all five lists. The list objects,
     * together with their selected flags, are reused by each new adapter.
     */
    private void prepareColor() {
        if(colorList.size()<=0) {
            try {
                // distinct * removes only rows that match in every column, so two rows with the
                // same title but different ids both appear.
                String qry = "SELECT distinct * FROM filteroption where name='COLOR'";
                Cursor cr = sd.rawQuery(qry, null);

                while (cr.moveToNext()) {
                    String id = cr.getString(1);
                    String title = cr.getString(2);
                    colorfilter cf = new colorfilter();
                    cf.setTitle(title);
                    cf.setId(id);
                    colorList.add(cf);
                }
                // This refreshes the category pane only; the value pane is refreshed by setting
                // the new adapter below.
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mainFilterTypeAdatpter=new FilterValueListAdapter(this,colorList,sizeList,brandList,occasionList,materialList,this,filter_value_listview);
        filter_value_listview.setAdapter(mainFilterTypeAdatpter);
    }
    /**
     * Same steps as prepareColor, applied to the SIZE rows and sizeList.
     */
    private void prepareSize() {
        if(sizeList.size()<=0) {
            try {
                String qry = "SELECT distinct * FROM filteroption where name='SIZE'";
                Cursor cr = sd.rawQuery(qry, null);

                while (cr.moveToNext()) {
                    String id = cr.getString(1);
                    String title = cr.getString(2);
                    sizefilter sf = new sizefilter();
                    sf.setTitle(title);
                    sf.setId(id);
                    sizeList.add(sf);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mainFilterTypeAdatpter=new FilterValueListAdapter(this,colorList,sizeList,brandList,occasionList,materialList,this,filter_value_listview);
        filter_value_listview.setAdapter(mainFilterTypeAdatpter);
    }
    /**
     * Same steps as prepareColor, applied to the BRAND rows and brandList.
     */
    private void prepareBrand() {
        if(brandList.size()<=0) {
            try {
                String qry = "SELECT distinct * FROM filteroption where name='BRAND'";
                Cursor cr = sd.rawQuery(qry, null);

                while (cr.moveToNext()) {
                    String id = cr.getString(1);
                    String title = cr.getString(2);
                    brandfilter sf = new brandfilter();
                    sf.setTitle(title);
                    sf.setId(id);
                    brandList.add(sf);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mainFilterTypeAdatpter=new FilterValueListAdapter(this,colorList,sizeList,brandList,occasionList,materialList,this,filter_value_listview);
        filter_value_listview.setAdapter(mainFilterTypeAdatpter);
    }
    /**
     * Same steps as prepareColor, applied to the OCCASION rows and occasionList.
     */
    private void prepareOccasion() {
        if(occasionList.size()<=0) {
            try {
                String qry = "SELECT distinct * FROM filteroption where name='OCCASION'";
                Cursor cr = sd.rawQuery(qry, null);

                while (cr.moveToNext()) {
                    String id = cr.getString(1);
                    String title = cr.getString(2);
                    occasionfilter sf = new occasionfilter();
                    sf.setTitle(title);
                    sf.setId(id);
                    occasionList.add(sf);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mainFilterTypeAdatpter=new FilterValueListAdapter(this,colorList,sizeList,brandList,occasionList,materialList,this,filter_value_listview);
        filter_value_listview.setAdapter(mainFilterTypeAdatpter);
    }
    /**
     * Same steps as prepareColor, applied to the MATERIAL rows and materialList.
     */
    private void prepareMaterial() {
        if(materialList.size()<=0) {
            try {
                String qry = "SELECT distinct * FROM filteroption where name='MATERIAL'";
                Cursor cr = sd.rawQuery(qry, null);

                while (cr.moveToNext()) {
                    String id = cr.getString(1);
                    String title = cr.getString(2);
                    materialfilter sf = new materialfilter();
                    sf.setTitle(title);
                    sf.setId(id);
                    materialList.add(sf);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mainFilterTypeAdatpter=new FilterValueListAdapter(this,colorList,sizeList,brandList,occasionList,materialList,this,filter_value_listview);
        filter_value_listview.setAdapter(mainFilterTypeAdatpter);
    }

    /**
     * Sets the seek bar maximum from tbl_min_and_max_val and then its starting progress. With an
     * empty table the price pane is hidden and maxVal stays 0, so without a stored session value
     * the progress is 0. A stored value above the maximum is clamped by SeekBar, so 800 against a
     * maximum of 500 shows as 500.
     */
    private void setMaxVal(){
        int maxVal = 0;
        String qry="SELECT * FROM tbl_min_and_max_val";
        Cursor cr = sd.rawQuery(qry,null);
        if (cr.getCount() > 0) {
            while(cr.moveToNext()){
                // Only column 1 (max_val) of the last row counts. Values from earlier rows are overwritten.
                maxVal=Integer.parseInt(cr.getString(1));
            }
            seekbarfilterproduct.setMax(maxVal);
        } else {
            layoutMinMaxPrice.setVisibility(View.GONE);
        }
        try{
            // restore the last chosen value, otherwise start at the maximum
            if (!session.getSelectValueInprogress().equals("")) {
                seekbarfilterproduct.setProgress(Integer.parseInt(session.getSelectValueInprogress()));
            }else{
                seekbarfilterproduct.setProgress(maxVal);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the toolbar items: home goes through onBackPressed, the reset item restarts the
     * filter screen, and anything else is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            // Clears the stored selection and starts a new instance of this screen; CLEAR_TOP
            // finishes this instance and anything above it in the task before the new one is
            // created. The max label's current text is then parsed and written back to this
            // instance's seek bar.
            case R.id.mfilterreset:
                session.selectoptionfiltervalue.clear();
                session.selectoptionfiltervalue.commit();

                Intent intent = new Intent(this, FilterProductActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                String maxVall=txtlenghtrangemaxvalue.getText().toString();
                seekbarfilterproduct.setProgress(Integer.parseInt(maxVall));
                txtlenghtrangemaxvalue.setText(maxVall);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, ProductListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates filter_menu, which supplies the mfilterreset item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.filter_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

}
