package flipboard.gui.section.component;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import flipboard.app.R;
import flipboard.gui.FLDynamicGridView;
import flipboard.model.Magazine;

import java.util.ArrayList;
import java.util.List;

/** Shows magazines in a grid, where a tap selects or unselects a magazine. */
public class MagazineGridComponent extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * When false, a tap unselects every other magazine, so at most one stays selected.
     */
    public boolean multipleSelection = true;
    public MagazineSelectionListener listener;
    List<Magazine> magazines = new ArrayList<>();

    public MagazineGridComponent(FLDynamicGridView gridView) {
        // The component is both the grid's adapter and its click listener.
        gridView.setAdapter(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The flip panel clears the selection, since a new item starts with no magazine chosen; the
     * gift picker passes personas, which the grid shows as it shows magazines.
     */
    public void setMagazines(List<Magazine> magazines, boolean clearSelection, boolean personas) {
        // The list is kept, not copied, and isSelected is written into its magazines; the personas
        // flag changes nothing here.
        this.magazines = magazines;
        if (clearSelection) {
            for (Magazine magazine : magazines) {
                magazine.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Magazine tapped = magazines.get(position);
        // Tapping a selected magazine unselects it, so the selection can become empty.
        tapped.isSelected = !tapped.isSelected;
        boolean anySelected = false;
        for (Magazine magazine : magazines) {
            // In single selection the others are cleared in the same pass that checks whether
            // anything is still selected.
            if (!multipleSelection && magazine != tapped) {
                magazine.isSelected = false;
            }
            anySelected |= magazine.isSelected;
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onMagazineSelected(tapped);
            // The listener hears of the tap first, then, if nothing is left selected, that the
            // selection is cleared.
            if (!anySelected) {
                listener.onSelectionCleared();
            }
        }
    }

    @Override
    public int getCount() {
        return magazines.size();
    }

    @Override
    public Magazine getItem(int position) {
        return magazines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a magazine when the list changes.
        return position;
    }

    /** Each magazine shows its title under a placeholder for its image, on a colour when selected. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as a TextView, so every property must be set again each time.
        TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        Magazine magazine = getItem(position);
        view.setText(magazine.title);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.magazine_image_placeholder, 0, 0);
        // 0 clears the background of a recycled view that showed a selected magazine.
        view.setBackgroundResource(magazine.isSelected ? R.color.magazine_selected : 0);
        return view;
    }
}
