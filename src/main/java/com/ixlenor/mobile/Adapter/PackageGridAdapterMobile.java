/*
 * Turns PackageGridClass products into list rows, copying each product's four text fields into
 * four TextViews. A holder kept in the row's tag carries the TextView references, so recycled rows
 * are rebound without lookups.
 */
package com.ixlenor.mobile.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.mobile.Classes.PackageGridClass;
import com.ixlenor.mobile.R;

import java.util.ArrayList;

/**
 * Rows of Client_info_two_frag's product list: the product, its registration date, next due date
 * and billing cycle.
 */
public class PackageGridAdapterMobile extends BaseAdapter {
    /**
     * Read on every count and bind, so it must not be null; it is held by reference, not copied.
     */
    ArrayList<PackageGridClass> arrayList;
    Context context;
    private LayoutInflater mInflater;

    public PackageGridAdapterMobile(ArrayList<PackageGridClass> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not product identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching it to the list view.
            convertView = mInflater.inflate(R.layout.layout_package_grid_adapter_mobile, parent, false);
            holder = new ViewHolder();
            holder.txtProduct = convertView.findViewById(R.id.txtProduct);
            holder.txtRegDate = convertView.findViewById(R.id.txtRegDate);
            holder.txtNextDueDate = convertView.findViewById(R.id.txtNextDueDate);
            holder.txtBillingCycle = convertView.findViewById(R.id.txtBillingCycle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Values are shown as stored; a null field leaves its TextView empty.
        PackageGridClass item = arrayList.get(position);
        holder.txtProduct.setText(item.getPackage_name());
        holder.txtRegDate.setText(item.getReg_date());
        holder.txtNextDueDate.setText(item.getNext_due_date());
        holder.txtBillingCycle.setText(item.getBilling_cycle());
        return convertView;
    }

    static class ViewHolder {
        TextView txtProduct, txtRegDate, txtNextDueDate, txtBillingCycle;
    }
}
