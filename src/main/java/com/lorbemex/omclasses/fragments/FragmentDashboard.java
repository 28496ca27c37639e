/*
 * Shows the home dashboard list and routes each tapped row to its screen. onCreate loads the
 * drawer labels into a static array, and onCreateView builds the list from getData and installs a
 * click listener whose position switch starts the matching activity. Login state and student
 * identifiers live in public static fields filled outside this class. Rows 0, 1 and 11 open only
 * when skip equals "false"; otherwise an error dialog asks for login. Each click records the row
 * in selected and raises dashflag, which every new view resets.
 */
package com.lorbemex.omclasses.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorbemex.omclasses.OMAttendanceActivity;
import com.lorbemex.omclasses.OMClassHistoryActivity;
import com.lorbemex.omclasses.OMClassImagesActivity;
import com.lorbemex.omclasses.OMCoursesActivity;
import com.lorbemex.omclasses.OMDirectorsMessageActivity;
import com.lorbemex.omclasses.OMEventsActivity;
import com.lorbemex.omclasses.OMExamResultActivity;
import com.lorbemex.omclasses.OMExamScheduleActivity;
import com.lorbemex.omclasses.OMNotificationActivity;
import com.lorbemex.omclasses.OMSocialMediaActivity;
import com.lorbemex.omclasses.OMToppersActivity;
import com.lorbemex.omclasses.OMWriteToUsActivity;
import com.lorbemex.omclasses.OMYearwiseResultActivity;
import com.lorbemex.omclasses.R;
import com.lorbemex.omclasses.WhyOmCLassesActivity;
import com.lorbemex.omclasses.adapter.OMMainListViewAdapter;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.model.NavigationDrawerItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentDashboard extends Fragment {
	static int selected;
	protected static Context context;
	protected static int pos;
	String title;
	OMMainListViewAdapter adapter;
	static int count=0;
	/**
	 * Filled in onCreate; getData dereferences it, so getData must run after onCreate.
	 */
	private static String[] titles = null;
	/**
	 * Fourteen icons, one per list row 0 to 13, matching the click switch positions; the label
	 * array may therefore hold at most fifteen entries.
	 */
	private static int[] imageId = { R.drawable.exams, R.drawable.attendance,
			R.drawable.classimages,R.drawable.courses,R.drawable.aboutsir,
			R.drawable.classhistory, R.drawable.exams,R.drawable.notification,
			R.drawable.exams,R.drawable.yearwiseresult,
			R.drawable.socialmedia, R.drawable.topten,
			R.drawable.whyus, R.drawable.writetous };

	 /**
	  * Read at tap time and forwarded as intent extras. skip must be non-null before rows 0, 1 or
	  * 11 are tapped, since it is compared with equals.
	  */
	 public static String parent_mobile;
	public static String roll_number;
	public static String skip;
	public static int student_id;
	public static boolean dashflag=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_fragment_dashboard,	container, false);
		super.onCreate(savedInstanceState);

		ListView list = (ListView) view.findViewById(R.id.list);
		// The auto-scroll helper scrolls the list while a touch drag sits near its top or bottom
		// edge.
		ListViewAutoScrollHelper scrollHelper = new ListViewAutoScrollHelper(list);
		scrollHelper.setEnabled(true);
		list.setOnTouchListener(scrollHelper);

		adapter = new OMMainListViewAdapter(getActivity(),getData());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
															final int position, long id) {
				// Positions are list rows, not label indexes: row 0 shows label 1. Positions
				// beyond 13 start nothing but still update selected and dashflag.
				switch (position) {
					case 0:
						if(FragmentDashboard.skip.equals("false")){
							Intent activityIntent = new Intent(	getActivity(), OMExamResultActivity.class);
							activityIntent.putExtra("parentMobile", parent_mobile);
							activityIntent.putExtra("roll_number", roll_number);
							startActivity(activityIntent);
						}
						else {
							// Creates the singleton from this activity if no caller has done so
							// yet; the dialog itself uses the activity passed next.
							OMCommonData.getInstance(getActivity());
							OMCommonData.showErrorAlertMessage(getActivity(), "Login required to view this screen");
						}
						break;
					case 1:
						if(FragmentDashboard.skip.equals("false")){
							Intent attendanceintent=new Intent(getActivity(),OMAttendanceActivity.class);
							attendanceintent.putExtra("student_id",student_id);
							attendanceintent.putExtra("roll_number", roll_number);
							attendanceintent.putExtra("skip", skip);
							startActivity(attendanceintent);
						}
						else {
							OMCommonData.getInstance(getActivity());
							OMCommonData.showErrorAlertMessage(getActivity(), "Login required to view this screen");
						}
						break;
					case 2:
						Intent activityIntent1 = new Intent(getActivity(),OMClassImagesActivity.class);
						startActivity(activityIntent1);
						break;
					case 3:
						Intent courseIntent=new Intent(getActivity(),OMCoursesActivity.class);
						startActivity(courseIntent);
						break;
					case 4:
						Intent directorIntent = new Intent(getActivity(), OMDirectorsMessageActivity.class);
						startActivity(directorIntent);
						break;
					case 5:
						Intent classHistoryIntent=new Intent(getActivity(),OMClassHistoryActivity.class);
						startActivity(classHistoryIntent);
						break;
					case 6:
						Intent examScheduleIntent=new Intent(getActivity(),OMExamScheduleActivity.class);
						startActivity(examScheduleIntent);
						break;
					case 7:
						Intent activityIntent2 = new Intent(getActivity(),	OMNotificationActivity.class);
						startActivity(activityIntent2);
						break;
					case 8:
						Intent activityIntent3 = new Intent(getActivity(),OMEventsActivity.class);
						startActivity(activityIntent3);
						break;
					case 9:
						Intent activityIntent4 = new Intent(getActivity(),OMYearwiseResultActivity.class);
						// Stored statically so the toppers row, tapped later, forwards the same
						// value; before any row 9 tap, pos is 0.
						pos = position;
						activityIntent4.putExtra("position", pos);
						startActivity(activityIntent4);
						break;
					case 10:
						Intent activityIntent5 = new Intent(getActivity(),	OMSocialMediaActivity.class);
						startActivity(activityIntent5);
						break;
					case 11:
						if(FragmentDashboard.skip.equals("false")){
							Intent activityIntent6 = new Intent(getActivity(),OMToppersActivity.class);
							activityIntent6.putExtra("position", pos);
							activityIntent6.putExtra("parentMobile",parent_mobile);
							activityIntent6.putExtra("roll_number", roll_number);
							startActivity(activityIntent6);
						}
						else {
							OMCommonData.getInstance(getActivity());
							OMCommonData.showErrorAlertMessage(getActivity(), "Login required to view this screen");
						}
						break;
					case 12:
						Intent activityIntent7=new Intent(getActivity(),WhyOmCLassesActivity.class);
						startActivity(activityIntent7);
						break;
					case 13:
						Intent activityIntent8 = new Intent(getActivity(),OMWriteToUsActivity.class);
						startActivity(activityIntent8);
						break;


				}
				// Raised after every tap, including blocked ones, and cleared again when the view
				// is rebuilt.
				dashflag=true;
				selected = position;
			}
		});
		dashflag=false;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		super.onDetach();

	}
	/**
	 * Returns the static row index last stored by the row 9 branch, shared by every instance.
	 */
	protected int getPos() {
		return pos;
	}
	@Override
	public void onPause() {
			super.onPause();
	}

	// The first label is skipped, so icons are indexed one behind the titles
	public static List<NavigationDrawerItem> getData(){
		// Example: labels A, B, C give row B with imageId[0] and row C with imageId[1]; a label
		// array with one entry or none gives an empty list.
		List<NavigationDrawerItem> data=new ArrayList<NavigationDrawerItem>();

		for(int i=1; i<titles.length; i++) {
			NavigationDrawerItem navItem = new NavigationDrawerItem();
			navItem.setTitle(titles[i]);
			navItem.setIcon(imageId[i-1]);
			data.add(navItem);
		}
		return data;
	}
}
