/*
 * Binds a list of Categories to rows built from the listcategories layout, showing each item's
 * name and reusing recycled row views through a Holder stored in the view's tag.
 */
package com.alvinor.tamthilia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoriesAdapter extends ArrayAdapter<Categories> {

    DataBaseHelper dataBaseHelper;
    Context mContext;
    ArrayList<Categories> categoriesArrayList;
    CategoriesAdapter(Context context, ArrayList<Categories> objects) {
        super(context, R.layout.listcategories, objects);
        this.categoriesArrayList = objects;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewEach;
        Holder mViewHolder;
        Categories categories = getItem(position);
        dataBaseHelper = new DataBaseHelper(mContext);
        dataBaseHelper.getReadableDatabase();
        dataBaseHelper.close();
        /**Holder***/
        if (convertView == null) {
            // A row is inflated only when there is no recycled view; its holder is tagged onto it
            // so reused rows skip findViewById.
            mViewHolder = new Holder();
            viewEach = LayoutInflater.from(getContext()).inflate(R.layout.listcategories, parent, false);
            mViewHolder.nameFV = viewEach.findViewById(R.id.category_name);
            viewEach.setTag(mViewHolder);
        } else {
            viewEach = convertView;
            mViewHolder = (Holder) viewEach.getTag();
        }
        // Runs for both new and recycled rows, so a reused row always shows the current item's
        // name.
        mViewHolder.nameFV.setText(categories.getName());
        return viewEach;
    }

    public class Holder {
        TextView nameFV, nameSV, phoneV;
        CheckBox checkBox;
    }
}
