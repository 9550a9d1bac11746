/*
 * Base for ListView-style adapters that keep each row's views in a holder object stored as the
 * row's tag. getView inflates a view and fills a holder only for new rows. For every row it then
 * resets and binds the holder, so subclasses split their work across findViews, resetView and
 * bindView.
 */
package com.mivorix.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base class for a {@link Adapter}
 *
 */
public abstract class RFBaseAdapter<T, K extends ItemHolder> extends BaseAdapter {

	protected Context context;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<T> data;
	
	public RFBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Sets the data to represent.
	 * 
	 * @param sourceData The data to represent.
	 */
	public void setData(List<T> sourceData){
		// Keeps the caller's list by reference and does not notify the list, so rows update only
		// once notifyDataSetChanged is called or the list lays out again.
		this.data = sourceData;
	}
	
	public List<T> getData(){
		return data;
	}
	
	@Override
	public int getCount() {
		return data != null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		// With a list set, a position outside it throws IndexOutOfBoundsException.
		return data!=null?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when data changes.
		return position;
	}

	abstract public void findViews(View rootView,K viewHolder);
	
	abstract public void resetView(K viewHolder);
	
	abstract public void bindView(K viewHolder,int position);
	
	abstract public View createView();
	
	abstract public K createHolder();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		K viewHolder;
		if (convertView == null) {
			convertView = createView();
			viewHolder = createHolder();
			findViews(convertView,viewHolder);
			convertView.setTag(viewHolder);
		} else {
			// The unchecked cast expects every recycled view to have been tagged by this adapter.
			viewHolder = (K)convertView.getTag();
		}
		// Running resetView before bindView on every call clears what the previous item left on
		// the row.
		resetView(viewHolder);
		bindView(viewHolder, position);
		return convertView;
	}

}
