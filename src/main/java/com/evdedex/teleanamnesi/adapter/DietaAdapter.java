/*
 * Builds a two-level expandable view of a diet plan: each group is a day, shown by its
 * description, and each day has exactly one child view holding all of that day's meals. The meals
 * come from a map keyed by the day's idGiorno, which is looked up again each time a child view is
 * built. The child is either a ViewPager of meal pages with a tab strip, or a nested expandable
 * list of courses with every group opened. The HORIZONTAL flag and the API level choose between
 * the two, and both are built fresh on every call.
 */
package com.evdedex.teleanamnesi.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evdedex.teleanamnesi.R;
import com.evdedex.teleanamnesi.utils.CustomExpListView;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaGiornoResponse;
import com.evdedex.teleanamnesi.wsjson.entities.WSDietaPastoResponse;

import java.util.HashMap;
import java.util.List;

public class DietaAdapter extends BaseExpandableListAdapter
{
	private FragmentActivity activity;	
	private List<WSDietaGiornoResponse> mListDataHeader; // header titles

	// Second level Data(child)
	private HashMap<Integer, List<WSDietaPastoResponse>> mListData_SecondLevel_Map;
	/**
	 * Selects the pager layout for the child. It is true here and nothing in this class changes
	 * it, so the pager branch runs on API 17 and later.
	 */
	private boolean HORIZONTAL = true;

	public DietaAdapter(FragmentActivity activity, List<WSDietaGiornoResponse> mListDataHeader,
						HashMap<Integer, List<WSDietaPastoResponse>> listData_SecondLevel_Map) {
		this.activity = activity;
		this.mListDataHeader = mListDataHeader;
		this.mListData_SecondLevel_Map = listData_SecondLevel_Map;
	}
	
	/**
	 * Returns the child position itself, not meal data; getChildView reads the meals straight from
	 * the map.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) 
	{
		// 2nd level expandablelistview child
		return childPosititon;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		// 2nd level expandablelistview child id
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Secondo livello expandablelistview

		final Integer parentNode = getGroup(groupPosition).getIdGiorno();

		// View.generateViewId exists only from API 17 (JELLY_BEAN_MR1), so older devices get the
		// nested list instead.
		if(HORIZONTAL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			RelativeLayout container = new RelativeLayout(activity);
			container.setId(View.generateViewId());
			// The container is 1000 px tall: 900 px for the pager plus 100 px for the tab strip
			// pinned to the bottom.
			container.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1000));

			ViewPager pasto_pager = new ViewPager(activity);
			TabLayout tabLayout = new TabLayout(activity);

			// A new pager and adapter are made on every call, since convertView is never reused in
			// this branch. The pages are managed by the activity's fragment manager.
			PastoPagerAdapter adapter = new PastoPagerAdapter(activity.getSupportFragmentManager(),
					mListData_SecondLevel_Map.get(parentNode), -1);
			pasto_pager.setAdapter(adapter);
			// Each pager gets its own generated id, so pagers built for different days never share
			// one.
			pasto_pager.setId(View.generateViewId());
			RelativeLayout.LayoutParams pasto_pager_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					900);
			pasto_pager_params.addRule(RelativeLayout.ABOVE, tabLayout.getId());
			pasto_pager.setLayoutParams(pasto_pager_params);
			container.addView(pasto_pager);


			RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					100);
			tabLayoutParams.setMargins(0, 0, 0, 0);
			tabLayout.setPadding(0, 25, 0, 25);
			tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tabLayout.setLayoutParams(tabLayoutParams);
			// With autoRefresh true, setupWithViewPager creates one tab per pager page and
			// rebuilds the tabs whenever the adapter's data changes.
			tabLayout.setupWithViewPager(pasto_pager, true);
			tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
			tabLayout.setSelectedTabIndicatorHeight(0);

			// The first child of the TabLayout is taken as the strip holding the tab views. Each
			// tab gets the tab_selector background, which marks the selected tab in place of the
			// indicator, whose height was set to 0.
			ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

			for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
				View v = slidingTabStrip.getChildAt(i);
				if (v != null) {
					v.setBackground(ContextCompat.getDrawable(activity, R.drawable.tab_selector));
				}
			}

			container.addView(tabLayout);

			return container;
		} else {

		// Fallback: a nested expandable list of the day's courses, filled by PortateAdapter.
		CustomExpListView secondLevelExpListView = new CustomExpListView(this.activity);

		final PortateAdapter secondLevelAdapter = new PortateAdapter(activity, this.mListData_SecondLevel_Map.get(parentNode));

		secondLevelExpListView.setAdapter(secondLevelAdapter);

		// Hide ExpList indicator
		secondLevelExpListView.setGroupIndicator(null);

		// Expand all 2nd level ExpList items
		for (int i = 0; i < secondLevelAdapter.getGroupCount(); i++) {
			secondLevelExpListView.expandGroup(i);
		}
		return secondLevelExpListView;
	}
	}

	
	/**
	 * Always exactly one child per day, because the pager or the nested list carries every meal of
	 * that day.
	 */
	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// 2nd level expandablelistview count
		return 1;
	}

	@Override
	public WSDietaGiornoResponse getGroup(int groupPosition) 
	{
		// First level group expandablelistview
		// Dati dei vari giorni
		return mListDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() 
	{
		// First level group expandablelistview count
		return mListDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		// First level group expandablelistview id
		return groupPosition;
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		// Primo livello expandablelistview
		
		final WSDietaGiornoResponse dietaGiornoResponse = getGroup(groupPosition);
		// The header is inflated only when no recycled view is offered; after that only its text
		// is rebound.
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) this.activity.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.activity_dieta_header_elv, null);
		}

		TextView lblDietaListHeader = (TextView) convertView.findViewById(R.id.lblDietaListHeader);
		lblDietaListHeader.setText(dietaGiornoResponse.getDescrizioneGiorno());

		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

}
