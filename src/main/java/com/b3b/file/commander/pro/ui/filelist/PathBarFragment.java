/*
 * Shows the current location above the file list: a bread list of path segments for a folder, or
 * search text with the category's name for a search. onAttach picks the navigation listener in
 * this order: a target fragment implementing NavigationListener, then the activity, then
 * NullNavigationListener. onCreateView hands that listener to the bread list, relying on attach
 * running before view creation. updatePath needs the views from onCreateView, while the progress
 * methods do nothing before then.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.grlmlication.Edition;
import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.ui.view.BreadListView;

public class PathBarFragment extends Fragment {
	private TextView pathTextView;
	private BreadListView breadList;
	private View progressBar = null;

	private NavigationListener listener = null;

	public void showProgress() {
		// Before onCreateView the bar is null, so these calls do nothing.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	public void updatePath(FileSelection selection) {
		if (selection.hasCategory()) {
			String text = getString(StringRes.search) + " : "
					+ selection.getCategory().getDisplayName(getActivity());
			pathTextView.setText(text);
            pathTextView.setVisibility(View.VISIBLE);
            breadList.setVisibility(View.GONE);

		} else {
			breadList.set(selection.getFile());
            breadList.setVisibility(View.VISIBLE);
            pathTextView.setVisibility(View.GONE);
		}
	}

	public void hideProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if ((getTargetFragment() != null)
				&& ((getTargetFragment() instanceof NavigationListener))) {
			this.listener = ((NavigationListener) getTargetFragment());
		} else if ((activity instanceof NavigationListener)) {
			this.listener = ((NavigationListener) activity);
		} else
			this.listener = new NullNavigationListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.fragment_file_path, null);
		pathTextView = (TextView) view.findViewById(Id.text_path);
		breadList = (BreadListView) view.findViewById(Id.bread_list);
		progressBar = view.findViewById(Id.progress_bar);
		breadList.init(LayoutInflater.from(getActivity()),
				listener);
		if (Edition.getInstance().isLicensed())
			showProgress();
		return view;
	}
}
