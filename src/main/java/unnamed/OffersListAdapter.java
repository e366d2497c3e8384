/*
 * Extends EarnListAdapter with view holders for its ViewType rows. onCreateViewHolder maps each
 * type to a holder, and onBindViewHolder dispatches by holder class; the sort and header rows are
 * told apart only by their plain views. The sort spinner is filled from ConfigManager's sort
 * options, preselects the one equal to getSort and passes any different pick to onSortSelected.
 * Here shouldShowSortBy returns false and getSort is null, so a sorting subclass supplies them.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.models.OfferSortOption;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;

/**
 * The rows of an offers tab (EarnListAdapter): category headers, the sort choice, earn options,
 * the playtime option, offers and a loading row. A tab that sorts overrides shouldShowSortBy,
 * getSort and onSortSelected.
 */
public class OffersListAdapter extends EarnListAdapter {

    public OffersListAdapter(ArrayList items, Activity activity) {
        super(items, activity);
    }

    @Override
    public boolean shouldShowSortBy() {
        return false;
    }

    /** The sort the list is in. */
    public String getSort() {
        return null;
    }

    public void onSortSelected(String sort) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is read as a ViewType ordinal; a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        switch (ViewType.values()[viewType]) {
            case HEADER:
                TextView title = new TextView(parent.getContext());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Padding is in raw pixels, while the text size above is in sp.
                title.setPadding(24, 24, 24, 8);
                return new RecyclerView.ViewHolder(title) { };
            case SORT_BY_OFFER:
                return new RecyclerView.ViewHolder(new Spinner(parent.getContext())) { };
            case EARN_OPTION:
                return new EarnOptionHolder(inflater.inflate(R.layout.item_earn_option, parent, false));
            case NATIVE_OFFER:
                // Offer rows reuse the earn-option layout but bind through OfferHolder.
                return new OfferHolder(inflater.inflate(R.layout.item_earn_option, parent, false));
            case PLAYTIME_OFFERS:
                return new OptionButtonsHolder(inflater.inflate(R.layout.item_option_buttons, parent, false));
            default:
                // Every other type, the loading row included, gets a progress row.
                return new ProgressHolder(inflater.inflate(R.layout.progressbar_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EarnOptionHolder) {
            bindEarnOption((EarnOptionHolder) holder, position);
        } else if (holder instanceof OfferHolder) {
            bindOffer((OfferHolder) holder, position);
        } else if (holder instanceof OptionButtonsHolder) {
            bindOptionButtons((OptionButtonsHolder) holder, position);
        } else if (holder instanceof ProgressHolder) {
            bindProgress((ProgressHolder) holder);
        } else if (holder.itemView instanceof Spinner) {
            bindSort((Spinner) holder.itemView);
        } else {
            ((TextView) holder.itemView).setText(((EarnCategory) ((ListItem) displayItems.get(position)).getData()).getTitle());
        }
    }

    private void bindSort(Spinner spinner) {
        ArrayList<OfferSortOption> options = ConfigManager.getInstance().getOfferSortOptions();
        ArrayAdapter<OfferSortOption> adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.spinner_dropdown, options);
        adapter.setDropDownViewResource(R.layout.spinner_item_text_white);
        spinner.setAdapter(adapter);
        // There is no break, so if two options share the sort value the last one wins. The
        // selection is set without animation before the listener is attached.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getValue().equals(getSort())) {
                spinner.setSelection(i, false);
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sort = options.get(position).getValue();
                // The spinner reports its current item once it lays out; that item equals getSort,
                // so the check drops it. When getSort is null, every pick passes.
                if (!sort.equals(getSort())) {
                    onSortSelected(sort);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
