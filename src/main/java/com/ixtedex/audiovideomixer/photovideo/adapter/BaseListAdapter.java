package com.ixtedex.audiovideomixer.photovideo.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the picker's adapters: holds the list that the rows show.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> data;

	public void setData (List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount () {
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem (int i) {
		return data.get(i);
	}

	@Override
	public long getItemId (int i) {
		return i;
	}
}
