/*
 * Lets the user pick a sort field and flip each field's direction. onCreateDialog loads the arrow
 * icons from the theme, binds the buttons, reads the current sort code and direction array from
 * SortSettings, checks the matching radio and draws each stored direction. A direction button only
 * toggles the directions array through SortDirectionClickListener. A sort button, through
 * SortButtonClickListener, saves the code with all directions and reports them to sortListener.
 * Sort codes are 10, 20, 30 and 40 for name, date, size and type.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.b3b.file.commander.pro.Attr;
import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.service.sort.SortSettings;

public class SortDialogFragment extends DialogFragment {

    /**
     * These package-visible fields are shared with the two click listeners; sortType and
     * directions stay null until onCreateDialog reads SortSettings.
     */
    Integer sortType = null;
    SortListener sortListener;

    /**
     * Maps a sort code to a direction; 1 draws the ascending arrow and any other value draws the
     * descending one.
     */
    SparseIntArray directions;

    private Button nameSortButton = null;
    private Button dateSortButton = null;
    private Button sizeSortButton = null;
    private Button typeSortButton = null;

    private ImageButton nameDirectionButton = null;
    private ImageButton dateDirectionButton = null;
    private ImageButton sizeDirectionButton = null;
    private ImageButton typeDirectionButton = null;

    private RadioButton nameRadio = null;
    private RadioButton dateRadio = null;
    private RadioButton sizeRadio = null;
    private RadioButton typeRadio = null;

    private Drawable ascendingIcon = null;
    private Drawable descendingIcon = null;

    /**
     * One listener instance serves all four buttons of each kind and tells them apart by view id
     * through sortForButton.
     */
    private View.OnClickListener sortButtonClickListener =
            new SortButtonClickListener(this);
    private View.OnClickListener sortDirectionClickListener =
            new SortDirectionClickListener(this);

    // Unknown ids fall back to sorting by name (10)
    int sortForButton(int id) {
        int sortType = 10;
        // A field's sort button and its direction button map to the same code; for example,
        // direction_date_button gives 20.
        if (id == Id.sort_name_button || id == Id.direction_name_button)
            sortType = 10;
        else if (id == Id.sort_date_button || id == Id.direction_date_button) {
            sortType = 20;
        }
        else if (id == Id.sort_size_button || id == Id.direction_size_button) {
            sortType = 30;
        }
        else if (id == Id.sort_type_button || id == Id.direction_type_button) {
            sortType = 40;
        }
        return sortType;
    }

    private void loadIcons() {
        // Theme attributes are resolved to drawable resource ids, so the arrows follow the current
        // theme. This must run before updateDirectionIcon uses the icons.
        TypedValue upValue = new TypedValue();
        TypedValue downValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(
                Attr.ic_sort_up, upValue, true);
        getActivity().getTheme().resolveAttribute(
                Attr.ic_sort_down, downValue, true);
        ascendingIcon = getResources().getDrawable(upValue.resourceId);
        descendingIcon = getResources().getDrawable(downValue.resourceId);
    }

    final void updateDirectionIcon(int sortType, int direction) {
        Drawable icon = direction == 1 ? ascendingIcon : descendingIcon;
        // A code other than 10, 20, 30 or 40 changes no icon.
        switch (sortType) {
            case 10:
                nameDirectionButton.setImageDrawable(icon);
                break;
            case 20:
                dateDirectionButton.setImageDrawable(icon);
                break;
            case 30:
                sizeDirectionButton.setImageDrawable(icon);
                break;
            case 40:
                typeDirectionButton.setImageDrawable(icon);
                break;
            default:
                break;
        }
    }

    private void bindViews(View root) {

        nameSortButton = (Button) root.findViewById(Id.sort_name_button);
        dateSortButton = (Button) root.findViewById(Id.sort_date_button);
        sizeSortButton = (Button) root.findViewById(Id.sort_size_button);
        typeSortButton = (Button) root.findViewById(Id.sort_type_button);

        nameDirectionButton = (ImageButton) root.findViewById(
                Id.direction_name_button);
        dateDirectionButton = (ImageButton) root.findViewById(
                Id.direction_date_button);
        sizeDirectionButton = (ImageButton) root.findViewById(
                Id.direction_size_button);
        typeDirectionButton = (ImageButton) root.findViewById(
                Id.direction_type_button);

        nameRadio = (RadioButton) root.findViewById(Id.sort_name_radio);
        dateRadio = (RadioButton) root.findViewById(Id.sort_date_radio);
        sizeRadio = (RadioButton) root.findViewById(Id.sort_size_radio);
        typeRadio = (RadioButton) root.findViewById(Id.sort_type_radio);

        // Listeners are attached here, so bindViews must run for each created dialog before any
        // click.
        nameSortButton.setOnClickListener(sortButtonClickListener);
        dateSortButton.setOnClickListener(sortButtonClickListener);
        sizeSortButton.setOnClickListener(sortButtonClickListener);
        typeSortButton.setOnClickListener(sortButtonClickListener);

        nameDirectionButton.setOnClickListener(sortDirectionClickListener);
        dateDirectionButton.setOnClickListener(sortDirectionClickListener);
        sizeDirectionButton.setOnClickListener(sortDirectionClickListener);
        typeDirectionButton.setOnClickListener(sortDirectionClickListener);

    }

    private void updateSortRadios(Integer sortType) {

        // Exactly one radio is checked when sortType is one of the four codes, and none otherwise.
        nameRadio.setChecked(sortType == 10);
        dateRadio.setChecked(sortType == 20);
        sizeRadio.setChecked(sortType == 30);
        typeRadio.setChecked(sortType == 40);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks for the target fragment first, then the activity, then falls back to a no-op, so
        // sortListener is never null.
        if (getTargetFragment() != null &&
                getTargetFragment() instanceof SortListener) {
            // knows to report to target
            sortListener = (SortListener) getTargetFragment();
        }
        else if (getActivity() instanceof SortListener) {
            // gets results at activity level
            sortListener = (SortListener) getActivity();
        }
        else {
            // no listener provided
            sortListener = new DefaultSortListener(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Icons are loaded first and views bound next, because the direction loop below draws into
        // both.
        loadIcons();
        AlertDialog.Builder ab =
                new AlertDialog.Builder(getActivity());
        View content = getActivity().getLayoutInflater().inflate(
                Layout.dlg_sort, null);
        ab.setTitle(StringRes.sort);
        ab.setView(content);
        ab.setNegativeButton(StringRes.cancel, null);

        bindViews(content);

        // Read again each time the dialog is created, so a rebuilt dialog shows what SortSettings
        // returns and not direction toggles made in an earlier dialog.
        sortType = SortSettings.getInstance().getSortItem();
        directions = SortSettings.getInstance().getDirections();

        updateSortRadios(sortType);
        // Only codes present in the array get their icon set. The loop variable shadows the
        // sortType field, which keeps the current sort.
        for (int i = 0; i < directions.size(); ++i) {
            int sortType = directions.keyAt(i);
            int direction = directions.valueAt(i);
            updateDirectionIcon(sortType, direction);
        }

        return ab.create();
    }

}
