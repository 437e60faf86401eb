/*
 * Lists the user's bound bank cards in an XListView, and a tap on a card opens its detail page
 * with that card and the total count as a string. loadData fetches all cards at once.
 * Pull-to-refresh calls it, and so does the fragment becoming visible again while a login token is
 * stored; load-more just stops, because the whole list arrives in one response. On an empty
 * result, or on a failure with a non-zero status, two inflated placeholder views are attached as
 * list headers; a non-empty result removes them. Each branch that changes the data sets the cards
 * field and the adapter's list together, so click positions index the same list that is drawn.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BindCardInfoBean;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.BankCardColors;
import unnamed.PageNavigator;
import unnamed.TitleBarBuilder;
import unnamed.UserPrefs;

public class BankFragment extends BaseFragment {

	private ApiRequest<List<BindCardInfoBean>> cardsRequest;

	/**
	 * The list the adapter draws, replaced by every successful load and set to null by a failure
	 * with a non-zero status.
	 */
	private List<BindCardInfoBean> cards;
	private ListView emptyListView;
	private BankCardAdapter adapter;
	private XListView xListView;

	/**
	 * Placeholder views shown as list headers when there are no cards. They are inflated in
	 * initView and attached only by loadData.
	 */
	LinearLayout headerView;
	LinearLayout footerView;

	@Override
	protected void initData(Bundle savedInstanceState) {
		cards = new ArrayList<BindCardInfoBean>();
		adapter = new BankCardAdapter(cards);
		cardsRequest = new ApiRequest<List<BindCardInfoBean>>(context);
	}

	@Override protected void attachActivity(BaseActivity baseActivity) {
	}

	@Override protected String getTitle() {
		return "我的银行卡";
	}

	@Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, null);
	}

	@Override protected void initView(View view) {
		new TitleBarBuilder(view).setTitle("我的银行卡").setLeftIcon(R.drawable.icon_back).setRightText("限额").setRightClickListener(
				new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						PageNavigator.openWebPage(context,
								"http://www.finance-app.example/mobile/bank_limit.html");
					}
				}).setLeftClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				activity.onBackPressed();
			}
		}).getRootView();

		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);

		xListView.setXListViewListener(new XListView.XListViewListener() {

			@Override
			public void onRefresh() {
				// A pull refresh reloads the whole card list.
				loadData();
			}

			@Override
			public void onLoadMore() {
				// The full list always comes in one response, so load-more is ended at once.
				xListView.stopLoadMore();
			}
		});
		xListView.setAdapter(adapter);

		if (cards != null || cards.size() != 0) {
			xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@Instrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VdsAgent.onItemClick(this, parent, view, position, id);
					// Click positions count header rows too, so the header count is subtracted to index cards.
					int index = position - xListView.getHeaderViewsCount();
					// With one header row, position 1 maps to card 0, while a tap on the header
					// gives -1 and is ignored. The check also covers a null list.
					if (cards != null && index >= 0 && index < cards.size()) {
						PageNavigator.openBankDetail(context,
								cards.get(index), cards.size() + "");
					}
				}
			});
		}

		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bank_foot_view2,
				null);
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bank_foot_view, null);
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && UserPrefs.hasToken()) {
			loadData();
		}
	}

	@Override protected void loadData() {
		NetApi.getAllBindCardInfo(cardsRequest, new ApiCallback<List<BindCardInfoBean>>() {

			@Override public void onSuccess(List<BindCardInfoBean> response) {
				xListView.stopRefresh();
				// On an empty response the two placeholder views are shown as list headers. cards
				// and the adapter are emptied.
				if (response.size() == 0) {
					cards = response;
					adapter.setCards(response);
					// Both views are removed before being added again, so repeated empty loads do
					// not stack duplicate headers. Removing a view that is not attached is
					// harmless.
					xListView.removeHeaderView(headerView);
					xListView.removeHeaderView(footerView);
					xListView.addHeaderView(headerView);
					xListView.addHeaderView(footerView);
				} else {
					xListView.removeHeaderView(headerView);
					xListView.removeHeaderView(footerView);
					cards = response;
					adapter.setCards(response);
				}
			}

			@Override public void onFailure(int status, String errorMsg) {
				xListView.stopRefresh();
				// A status of 0 leaves the current list and headers unchanged. Any other status
				// clears the list and shows the placeholders.
				if (status != 0) {
					cards = null;
					adapter.setCards(cards);
					xListView.removeHeaderView(headerView);
					xListView.removeHeaderView(footerView);
					xListView.addHeaderView(headerView);
					xListView.addHeaderView(footerView);
				}
			}
		});
	}

	/**
	 * Draws a list it holds by reference. setCards swaps that reference and redraws, and a null
	 * list counts as zero rows.
	 */
	class BankCardAdapter extends BaseAdapter {
		private List<BindCardInfoBean> cards;

		public BankCardAdapter(List<BindCardInfoBean> cards) {
			super();
			this.cards = cards;
		}

		@Override public int getCount() {
			return cards == null ? 0 : cards.size();
		}

		@Override public Object getItem(int position) {
			return cards.get(position);
		}

		@Override public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
		}

		public void setCards(List<BindCardInfoBean> cards) {
			this.cards = cards;
			notifyDataSetChanged();
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {

			final BindCardInfoBean bindCardInfoBean = (BindCardInfoBean) cards.get(position);
			BankCardViewHolder holder = null;
			// Rows are recycled: a row is inflated and its holder stored as its tag only when no
			// convertView is passed in; otherwise the holder is read back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.bank_item_fragment, null);
				holder = new BankCardViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (BankCardViewHolder) convertView.getTag();
			}
			holder.nameView.setText(bindCardInfoBean.getBankName());

			holder.logoView.setImageResource(bindCardInfoBean.cardRes());

			// Same last-four rule as the detail page, so every card number needs at least four
			// characters.
			holder.lastNumView.setText(bindCardInfoBean.getBankCardNo().substring(
					bindCardInfoBean.getBankCardNo().length() - 4));

			GradientDrawable drawable = (GradientDrawable) holder.backgroundLayout.getBackground();
			BankCardColors.applyBankColor(drawable, bindCardInfoBean, context);

			return convertView;
		}
	}

	/**
	 * Caches the four child views of a card row, so a recycled row does not look them up again.
	 */
	class BankCardViewHolder {

		private TextView lastNumView;
		private ImageView logoView;
		private TextView nameView;
		private LinearLayout backgroundLayout;

		public BankCardViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.bank_name);
			logoView = (ImageView) view.findViewById(R.id.bank_logo);
			lastNumView = (TextView) view.findViewById(R.id.bank_last_num);
			backgroundLayout = (LinearLayout) view.findViewById(R.id.bank_background);
		}
	}
}
