/*
 * RecyclerView holder for a customer row. It finds the root layout and six TextViews once,
 * covering name, online name, phone, more, VAT ID and email.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.pos.R;

class CustomerViewHolder extends RecyclerView.ViewHolder
{
    final CustomerAdapter adapter;
    TextView emailText;
    TextView moreText;
    TextView nameText;
    TextView onlineNameText;
    TextView phoneText;
    RelativeLayout rootLayout;
    TextView vatIdText;

    public CustomerViewHolder(CustomerAdapter customeradapter, View view)
    {
        super(view);
        adapter = customeradapter;
        // Each cast assumes the row layout declares that ID with the matching widget type. A
        // mismatch throws ClassCastException here, and a missing ID leaves the field null.
        rootLayout = (RelativeLayout)view.findViewById(R.id.root);
        nameText = (TextView)view.findViewById(R.id.tv_vip_name);
        onlineNameText = (TextView)view.findViewById(R.id.tv_onlineName);
        phoneText = (TextView)view.findViewById(R.id.tv_vip_phone);
        moreText = (TextView)view.findViewById(R.id.tv_more);
        vatIdText = (TextView)view.findViewById(R.id.tv_vatId);
        emailText = (TextView)view.findViewById(R.id.tv_email);
    }
}
