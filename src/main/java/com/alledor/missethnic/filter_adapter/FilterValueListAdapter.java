/*
 * Shows one kind of product filter value at a time (color, size, brand, occasion or material) as a
 * list of checkboxes in a RecyclerView. The constructor reads a type code from the session, and
 * onCreateViewHolder, onBindViewHolder and getItemCount all branch on that same code to pick a
 * layout, a holder class and a list. Binding first restores selections from comma-separated ids
 * kept in the session, then copies each model's selected flag into its checkbox. Each checkbox
 * toggle updates the model and a per-type counter, and reports the new count to the activity when
 * it is a FilterProductActivity.
 */
package com.alledor.missethnic.filter_adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.ImageLoader;
import com.alledor.missethnic.Activity.FilterProductActivity;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.filter_models.brandfilter;
import com.alledor.missethnic.filter_models.colorfilter;
import com.alledor.missethnic.filter_models.materialfilter;
import com.alledor.missethnic.filter_models.occasionfilter;
import com.alledor.missethnic.filter_models.sizefilter;

import java.util.List;

public class FilterValueListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<colorfilter> colorList;
    private List<sizefilter> sizeList;
    private List<brandfilter> brandList;
    private List<materialfilter> materialList;
    private List<occasionfilter> occasionList;

    /**
     * Fetched when the adapter is built; each view holder constructor fetches it again only if
     * this field is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Type code chosen in the constructor: 0 color, 1 size, 2 brand, 3 occasion, 4 material. It
     * picks the layout, the holder class and the list in every method below, so it must not change
     * while rows are shown.
     */
    public int vtype;
    /**
     * Per-type counts of checked items, changed only by the checkbox listeners. They start at zero
     * for each new adapter, so items marked selected from session ids do not add to them. For
     * example, checking two sizes and then unchecking one leaves sizeCount at 1.
     */
    private int colorCount = 0;
    private int sizeCount = 0;
    private int brandCount = 0;
    private int occasionCount = 0;
    private int materialCount = 0;

    /**
     * Timeout in milliseconds for the Volley retry policy below, which is built with zero retries
     * and Volley's default backoff multiplier.
     */
    int socketTimeout = 30000;//30 seconds
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    Activity mactivity;
    RecyclerView mrv;
    SessionManager session;
    /**
     * The lists are kept by reference, so the selected and restored flags set during binding
     * change the caller's model objects as well. Only the list matching vtype is read by the
     * methods below.
     */
    public FilterValueListAdapter(Context mContext, List<colorfilter> colorList,List<sizefilter> sizeList,List<brandfilter> brandList,List<occasionfilter> occasionList,List<materialfilter> materialList,Activity activity,RecyclerView rv) {
        this.mContext = mContext;
        this.colorList = colorList;
        this.sizeList = sizeList;
        this.brandList = brandList;
        this.materialList = materialList;
        this.occasionList = occasionList;
        this.mactivity = activity;
        this.mrv = rv;

        session = new SessionManager(mactivity);
        try {
            // If parsing throws, the exception is printed and vtype keeps its default of 0, so the
            // adapter uses the color layout and the color list.
            vtype = Integer.parseInt(session.getProAdapterType());
        }catch(Exception e)
        {e.printStackTrace();}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used, so every row gets the same layout; the choice rests
        // on vtype alone.
        try {
            View itemView;
            switch (vtype) {
                case 0:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.color_list_item, parent, false);
                    return new ColorViewHolder(itemView);
                case 1:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.size_list_item, parent, false);
                    return new SizeViewHolder(itemView);
                case 2:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.brand_list_item, parent, false);
                    return new BrandViewHolder(itemView);
                case 3:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.occasion_list_item, parent, false);
                    return new OccasionViewHolder(itemView);
                case 4:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.material_list_item, parent, false);
                    return new MaterialViewHolder(itemView);
            }
        }catch(Exception e)
        {e.printStackTrace();}

        // Reached when vtype is outside 0 to 4, or when inflation or a holder constructor throws.
        // getItemCount reports no rows for codes outside 0 to 4.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class that onCreateViewHolder made for the same
        // vtype and takes the model at position from the matching list. Any exception, such as a
        // failed cast or an index out of range, is printed and leaves the row partly bound.
        if(vtype==0)    //Color Filter
        {
            try {
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                final colorfilter pro = colorList.get(position);

                //Mark the item selected if its id is among the color ids stored in the session
                String color_vals = session.getSelectOptionColorId();

                // The restore runs only when the session holds ids and this model has not been
                // restored yet. Because restored is set before matching, it runs once per model
                // object even when no id matches. The restore can only set selected to true, never
                // false. For example, the stored string "3, 7" splits into "3" and " 7", which
                // trim to "3" and "7", so a model with id 7 becomes selected.
                if(!color_vals.equals("") && !pro.restored) {
                    pro.restored = true;
                    String[] storedIds = color_vals.split(",");
                    String id = pro.getId();
                    for (int i = 0; i < storedIds.length; i++) {
                        String lastChk = storedIds[i].trim();
                        // matches() must cover the whole id, so for plain digit ids "1" selects id
                        // 1 but not id 12. This runs once per model, so a later rebind keeps what
                        // the user chose since.
                        if (id.matches(lastChk)) {
                            pro.setSelected(true);
                        }
                    }
                }

                colorHolder.chkColorSelect.setText(pro.getTitle());
                // The listener is removed before setChecked because a recycled view still carries
                // the listener of the row it showed before. Without this, setChecked would fire
                // that old listener, flip the other model and move the counter.
                colorHolder.chkColorSelect.setOnCheckedChangeListener(null);
                // This sets the View's selected state, which is separate from the checkbox's
                // checked state set just after it, while no listener is attached.
                colorHolder.chkColorSelect.setSelected(pro.isSelected());
                colorHolder.chkColorSelect.setChecked(pro.isSelected());

                // The listener captures this row's model through the final local, so a toggle
                // always updates the model bound last to this checkbox.
                colorHolder.chkColorSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            pro.setSelected(true);
                            // The value reported is the counter after the change, tagged with the
                            // letter C. The other branches report in the same way with S, B, O and
                            // M.
                            colorCount++;
                            // With any other activity, toggles still update the model and the
                            // counter but report nothing.
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(colorCount,"C");
                            }

                        } else {
                            pro.setSelected(false);
                            colorCount--;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(colorCount,"C");
                            }
                        }
                    }
                });
            }catch(Exception e)
            {e.printStackTrace();}
        }
        else if(vtype==1) {
            try {
                SizeViewHolder sizeHolder = (SizeViewHolder) holder;
                // Same order as the color branch: first mark from session ids, then detach the
                // listener, set the state and checked, and attach the listener.
                final sizefilter pro = sizeList.get(position);
                //Mark the item selected if its id is among the size ids stored in the session
                String size_vals = session.getSelectOptionSizeId();

                // This is the same one-time restore as the color branch, here matching against the
                // size ids stored in the session.
                if (!size_vals.equals("") && !pro.restored) {
                    pro.restored = true;
                    String[] storedIds = size_vals.split(",");
                    String id = pro.getId();
                    for (int i = 0; i < storedIds.length; i++) {
                        String lastChk = storedIds[i].trim();
                        if (id.matches(lastChk)) {
                            pro.setSelected(true);
                        }
                    }
                }

                sizeHolder.chkSizeSelect.setText(pro.getTitle());

                sizeHolder.chkSizeSelect.setOnCheckedChangeListener(null);
                sizeHolder.chkSizeSelect.setSelected(pro.isSelected());
                sizeHolder.chkSizeSelect.setChecked(pro.isSelected());

                sizeHolder.chkSizeSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            pro.setSelected(true);
                            sizeCount++;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(sizeCount,"S");
                            }
                        } else {
                            pro.setSelected(false);
                            sizeCount--;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(sizeCount,"S");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(vtype==2) {
            // Brand rows have no session restore step, so the selected flag already on the model
            // alone decides whether the checkbox starts checked.
            try {
                BrandViewHolder brandHolder = (BrandViewHolder) holder;
                final brandfilter pro = brandList.get(position);
                brandHolder.chkBrandSelect.setText(pro.getTitle());

                // The listener is detached for the same reason as in the color branch: a recycled
                // checkbox must not report the previous row's change.
                brandHolder.chkBrandSelect.setOnCheckedChangeListener(null);
                brandHolder.chkBrandSelect.setSelected(pro.isSelected());
                brandHolder.chkBrandSelect.setChecked(pro.isSelected());

                brandHolder.chkBrandSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            pro.setSelected(true);
                            brandCount++;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(brandCount,"B");
                            }
                        } else {
                            pro.setSelected(false);
                            brandCount--;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(brandCount,"B");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(vtype==3) {     //Occasion Filter
            try {
                OccasionViewHolder occasionHolder = (OccasionViewHolder) holder;
                final occasionfilter pro = occasionList.get(position);

                //Mark the item selected if its id is among the occasion ids stored in the session
                String occasion_vals = session.getSelectOptionOccationId();
                // This is the same one-time restore, here matching against the occasion ids stored
                // in the session.
                if (!occasion_vals.equals("") && !pro.restored) {
                    pro.restored = true;
                    String[] storedIds = occasion_vals.split(",");
                    String id = pro.getId();
                    for (int i = 0; i < storedIds.length; i++) {
                        String lastChk = storedIds[i].trim();
                        if (id.matches(lastChk)) {
                            pro.setSelected(true);
                        }
                    }
                }

                occasionHolder.chkOccasionSelect.setText(pro.getTitle());
                // The listener is detached before the checked state is set, so that rebinding a
                // recycled row does not change the occasion counter.
                occasionHolder.chkOccasionSelect.setOnCheckedChangeListener(null);
                occasionHolder.chkOccasionSelect.setSelected(pro.isSelected());
                occasionHolder.chkOccasionSelect.setChecked(pro.isSelected());

                occasionHolder.chkOccasionSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            pro.setSelected(true);
                            occasionCount++;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(occasionCount,"O");
                            }
                        } else {
                            pro.setSelected(false);
                            occasionCount--;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(occasionCount,"O");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(vtype==4)   //Material Filter
        {
            try {
                MaterialViewHolder materialHolder = (MaterialViewHolder) holder;
                final materialfilter pro = materialList.get(position);

                //Mark the item selected if its id is among the material ids stored in the session
                String material_vals = session.getSelectOptionMaterialId();

                // This is the same one-time restore, here matching against the material ids stored
                // in the session.
                if (!material_vals.equals("") && !pro.restored) {
                    pro.restored = true;
                    String[] storedIds = material_vals.split(",");
                    String id = pro.getId();
                    for (int i = 0; i < storedIds.length; i++) {
                        String lastChk = storedIds[i].trim();
                        if (id.matches(lastChk)) {
                            pro.setSelected(true);
                        }
                    }
                }
                materialHolder.chkMaterialSelect.setText(pro.getTitle());

                // The listener is detached first, so the state copied from the model is never
                // counted as a user toggle.
                materialHolder.chkMaterialSelect.setOnCheckedChangeListener(null);
                materialHolder.chkMaterialSelect.setSelected(pro.isSelected());
                materialHolder.chkMaterialSelect.setChecked(pro.isSelected());

                materialHolder.chkMaterialSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            pro.setSelected(true);
                            materialCount++;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(materialCount,"M");
                            }
                        } else {
                            pro.setSelected(false);
                            materialCount--;
                            if(mactivity instanceof FilterProductActivity){
                                ((FilterProductActivity)mactivity).setFilterCount(materialCount,"M");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {

        // Returns the size of the list matching vtype and 0 for any other code, so an unknown code
        // gives an empty list instead of an error.
        int cnt = 0;
        if (vtype == 0) {
            cnt = colorList.size();
        } else if (vtype == 1) {
            cnt = sizeList.size();
        } else if (vtype == 2) {
            cnt = brandList.size();
        } else if (vtype == 3) {
            cnt = occasionList.size();
        } else if (vtype == 4) {
            cnt = materialList.size();
        }

        return cnt;
    }

    /**
     * Looks up the views of color_list_item when a row is created. Binding writes the title into
     * the checkbox text and reads and writes only the checkbox.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView id, title;
        RelativeLayout llProductItemlayout;
        public CheckBox chkColorSelect;

        public ColorViewHolder(final View view) {
            super(view);
            // imageLoader is a field of the outer adapter, so refilling it here sets it for the
            // adapter and for every holder.
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            id = (TextView) view.findViewById(R.id.lblColorId);
            title = (TextView) view.findViewById(R.id.lblColortitle);
            chkColorSelect = (CheckBox)view.findViewById(R.id.chkColorSelect);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Looks up the views of size_list_item. Besides the labels and the checkbox, it also keeps the
     * row's RelativeLayout, found by rlSizeLayout.
     */
    public class SizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView id, title;
        RelativeLayout rlSizeLayout;
        CheckBox chkSizeSelect;

        public SizeViewHolder(final View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            id = (TextView) view.findViewById(R.id.lblsizeId);
            title = (TextView) view.findViewById(R.id.lblsizetitle);
            // Kept so the row layout's id can be matched in onClick below.
            rlSizeLayout = (RelativeLayout) view.findViewById(R.id.rlSizeLayout);
            chkSizeSelect = (CheckBox) view.findViewById(R.id.chkSizeSelect);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlSizeLayout:
                    break;
            }
        }
    }

    /**
     * Looks up the views of brand_list_item. Binding reads and writes only chkBrandSelect.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView id, title;
        RelativeLayout llProductItemlayout;
        LinearLayout layoutProductNameAndPrice;
        CheckBox chkBrandSelect;

        public BrandViewHolder(final View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            id = (TextView) view.findViewById(R.id.lblbrandId);
            title = (TextView) view.findViewById(R.id.lblbrandtitle);
            chkBrandSelect = (CheckBox) view.findViewById(R.id.chkBrandSelect);

        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Looks up the views of occasion_list_item. Binding reads and writes only chkOccasionSelect.
     */
    public class OccasionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView id, title;
        RelativeLayout llProductItemlayout;
        CheckBox chkOccasionSelect;

        public OccasionViewHolder(final View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            id = (TextView) view.findViewById(R.id.lbloccasionId);
            title = (TextView) view.findViewById(R.id.lbloccasiontitle);
            chkOccasionSelect = (CheckBox) view.findViewById(R.id.chkOccasionSelect);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Looks up the views of material_list_item. Binding reads and writes only chkMaterialSelect.
     */
    public class MaterialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView id, title;
        RelativeLayout llProductItemlayout;
        CheckBox chkMaterialSelect;

        public MaterialViewHolder(final View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            id = (TextView) view.findViewById(R.id.lblmaterialId);
            title = (TextView) view.findViewById(R.id.lblmaterialtitle);
            chkMaterialSelect = (CheckBox) view.findViewById(R.id.chkMaterialSelect);
        }

        @Override
        public void onClick(View view) {
        }
    }

}
