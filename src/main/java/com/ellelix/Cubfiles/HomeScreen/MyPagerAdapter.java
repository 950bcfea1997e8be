/*
 * ViewPager2 adapter that creates one page for each Account_pojo in the list it is given. Each
 * page is a plain centered TextView, and the page count follows the list size. The list is the
 * same instance HomeShowCards passes to HomeAdapter.
 */
package com.ellelix.Cubfiles.HomeScreen;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.card.listeners.CardPagerViewHolder;

/**
 * Adapter for ViewPager2 — shows a plain TextView per card.
 */
public class MyPagerAdapter extends RecyclerView.Adapter<CardPagerViewHolder> {
    /**
     * A raw List, so onBindViewHolder casts each element to Account_pojo.
     */
    public final List accounts;

    @Override
    public void onBindViewHolder(CardPagerViewHolder holder, int position) {
        Account_pojo model = (Account_pojo) this.accounts.get(position);
    }

    @Override
    public CardPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24f);
        // ViewPager2 rejects pages that do not fill it, so MATCH_PARENT in both directions is
        // required here.
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardPagerViewHolder(textView);
    }

    public MyPagerAdapter(List<Account_pojo> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
