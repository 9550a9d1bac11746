/*
 * Loads the next page of orders when the list comes to rest with its last row visible. onScrolled
 * records the last visible position, and onScrollStateChanged compares it with the adapter's item
 * count. It then requests wealth.page while fewer orders are shown than totalCount, and otherwise
 * shows the no-more-data footer.
 */
package com.mivorix.trade.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.mivorix.core.R;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final FragmentMyWealth wealth;

	LoadMoreScrollListener(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Acts only when scrolling settles, no page is in flight, and lastVisiblePosition + 1
		// equals adapter.getItemCount().
		super.onScrollStateChanged(recyclerView, newState);
		// 滚动到底部
		if (!wealth.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && wealth.lastVisiblePosition + 1 == wealth.adapter.getItemCount()) {
			// Example: with 10 of 23 orders shown, page 2 is requested; with 23 of 23 shown, the
			// end-of-list footer appears instead.
			if (wealth.adapter.getBasicItemCount() < wealth.totalCount) {
				// 获取数据
				UserInfo user = UserSession.getCurrentUser();
				if (user != null) {
					//从新请求数据
					wealth.loadingMore = true;
					// Asks for wealth.page, which OrderListCallback advances on success.
					// OrderListCallback.onFinish clears loadingMore again.
					wealth.requestOrders(user.getUserId(), wealth.page, FragmentMyWealth.PAGE_SIZE, wealth.getHttpClient());
				} else {
					wealth.loadingMore = false;
				}
				wealth.adapter.setFooterTitle(wealth.getString(R.string.loading));
			} else {
				wealth.loadingMore = false;
				wealth.adapter.setFooterTitle(wealth.getString(R.string.no_more_data));

			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Updated on every scroll step so the idle check uses the latest layout.
		wealth.lastVisiblePosition = wealth.layoutManager.findLastVisibleItemPosition();
	}


}
