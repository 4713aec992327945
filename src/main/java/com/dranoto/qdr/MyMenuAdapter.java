/*
 * Supplies DuoMenuView with one DuoOptionView row per string in the list passed in. Each row's
 * title is styled white at size 15 and given an icon chosen by its label text. Every view returned
 * by getView is also stored, so setViewSelected can later mark one row selected and the rest
 * unselected.
 */
package com.dranoto.qdr;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

/**
 * Rows get their icon from the trimmed label text. A label that equals none of the case strings
 * is shown without an icon.
 */
public class MyMenuAdapter extends BaseAdapter {
    Context context;
    //Setting up a list of options.
    private ArrayList<String> mOptions = new ArrayList<>();
    //Storing different menu view options to change selected options
    private ArrayList<DuoOptionView> mOptionViews = new ArrayList<>();

    //Constructor to set the options
    public MyMenuAdapter(ArrayList<String> options ,Context context) {
        // Keeps the caller's list itself, so getCount and getItem reflect any changes the caller
        // makes to it.
        mOptions = options;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    //Method to set the option as selected
    void setViewSelected(int position, boolean selected) {
        // With selected true, only the given index ends up selected. With false, the states invert
        // and every other stored view becomes selected. Indexes here are positions in
        // mOptionViews, which follow the order of getView calls.
        for (int i = 0; i<mOptionViews.size(); i++) {
            if(i ==position){
                mOptionViews.get(i).setSelected(selected);
            } else {
                mOptionViews.get(i).setSelected(!selected);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String option = mOptions.get(position);

        DuoOptionView optionView;
        // Reuses convertView when the list recycles a row; the cast assumes recycled views came
        // from this adapter.
        if (convertView == null) {
            optionView = new DuoOptionView(parent.getContext());
        } else {
            optionView = (DuoOptionView) convertView;
        }
        //Style the option's title text
        RelativeLayout relativeLayout = (RelativeLayout) optionView.getChildAt(0);
        // Walks DuoOptionView's internal hierarchy: the first child, then its second child, whose
        // second child is taken as the title. A different internal structure would make these
        // casts throw ClassCastException.
        relativeLayout = (RelativeLayout) relativeLayout.getChildAt(1);
        TextView textView = (TextView) relativeLayout.getChildAt(1);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        // The case strings must equal the menu labels character for character, apart from
        // surrounding spaces.
        switch (option.trim())
        {
            case "المكتبات":
                optionView.bind(option,context.getDrawable(R.drawable.ic_library),null);
                break ;

            case "المواد":
                optionView.bind(option,context.getDrawable(R.drawable.ic_subject),null);
                break ;

            case "إجراء اختبار":
                optionView.bind(option,context.getDrawable(R.drawable.ic_exam),null);
                break ;

            case "الإشعارات":
                optionView.bind(option,context.getDrawable(R.drawable.ic_notification),null);
                break ;

            case "تسجيل خروج":
                optionView.bind(option,context.getDrawable(R.drawable.ic_power),null);
                break ;

            case "تسجيل دخول" :
                optionView.bind(option,context.getDrawable(R.drawable.ic_login),null);
                break ;

            default:
                optionView.bind(option,null,null);
        }

        // Appends on every call, including for recycled views, so the list can hold more entries
        // than there are options.
        mOptionViews.add(optionView);

        return optionView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since options have no other identifier.
        return position;
    }
}
