/*
 * Shows one category of items in a RecyclerView. onCreate reads the category from the arguments.
 * onCreateView inflates the layout, builds the adapter over the fragment's list, starts a
 * background loader and paints the list background. The loader fills items from AdkarJsonLoader,
 * and onLoadFinished copies them into the same list the adapter holds before notifying it. A
 * listener on the default shared preferences repaints the background when the colour key changes;
 * it is registered during view setup and on resume, and removed on pause and on destroy.
 */
package app.renmevia;

import res.PreferenceKeys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.RecyclerListBinding;

import com.galralor.mnm.elsebha.custom.CustomColorPreference;

import java.util.ArrayList;

import org.json.JSONException;

import data.AdkarJsonLoader;
import res.ColorIds;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RenmeviaListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RenmeviaListFragment extends Fragment implements LoaderManager.LoaderCallbacks, SharedPreferences.OnSharedPreferenceChangeListener {
    private int category;
    private RecyclerListBinding binding;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<RenmeviaItem> renmeviaItems = new ArrayList<>();
    private RenmeviaAdapter recyclerAdapter;
    /**
     * Set in onCreateView before any setup step, because the adapter, the loader and the
     * preferences all use it.
     */
    private Context context;

    public RenmeviaListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the category under the same argument key that onCreate reads back.
     */
    public static RenmeviaListFragment newInstance(int category) {
        RenmeviaListFragment fragment = new RenmeviaListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", category);
        fragment.setArguments(args);
        return fragment;
    }
    private void initLoader() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);

        // Check if the loader already exists
        Loader<ArrayList<RenmeviaItem>> loader = loaderManager.getLoader(828);

        if (loader == null) {
            loaderManager.initLoader(828, null, this);
        } else {
            // A loader kept from an earlier view is restarted so it drops its old result and loads
            // again, and onLoadFinished fills the new list.
            loaderManager.restartLoader(828, null, this);
        }
    }
    /**
     * Paints the background once from the current value, then listens for later changes.
     */
    private void setupPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        applyColor(prefs);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }
    private void setupRecycler() {
        recyclerAdapter = new RenmeviaAdapter(context, category, renmeviaItems);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(recyclerAdapter);
        // Adds the divider only when the list has none, so running this again on the same
        // RecyclerView doesn't stack dividers.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }
    private void applyColor(SharedPreferences prefs) {
        // Uses a brightened shade of the saved colour, or of the default colour when none is
        // saved. It touches binding, so it only works while the view exists.
        int backgroundColor = prefs.getInt(getString(PreferenceKeys.colorKey), getResources().getColor(ColorIds.defaultColor));
        int lightBackgroundColor = CustomColorPreference.brightenColor(backgroundColor);
        binding.recyclerView.setBackgroundColor(lightBackgroundColor);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Code that uses binding must not run after this point.
        binding = null;
    }

    public void onItemsLoaded(Loader<ArrayList<RenmeviaItem>> loader, ArrayList<RenmeviaItem> data) {
        // A null result only logs, and the list keeps what it showed before.
        if (data != null) {
            renmeviaItems.clear();
            renmeviaItems.addAll(data);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            Log.e("HadesListActivity", "Failed to load data");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the removal in onPause. On the first resume the same listener is already
        // registered by setupPreferences.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        // The cast holds because onCreateLoader only builds a loader that returns an item list.
        onItemsLoaded(loader, (ArrayList<RenmeviaItem>) data);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        return new AsyncTaskLoader<ArrayList<RenmeviaItem>>(context) {
            @Override
            public ArrayList<RenmeviaItem> loadInBackground() {
                try {
                    return AdkarJsonLoader.load(context, category);
                } catch (JSONException e) {
                    Log.e("HadesListActivity", "Error loading renmevia list", e);
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onStartLoading() {
                // An AsyncTaskLoader does not load just because it is started; forceLoad is what
                // runs loadInBackground.
                forceLoad();
            }
        };
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the colour key repaints, and only the list background changes, because the
        // adapter's card colours were fixed when it was built.
        if (key.equals(getString(PreferenceKeys.colorKey))) {
            applyColor(sharedPreferences);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the category stays 0.
            category = getArguments().getInt("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RecyclerListBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        context = getContext();
        // The adapter must exist before the loader starts, because onLoadFinished notifies it;
        // binding must be set before setupPreferences paints the background.
        setupRecycler();
        initLoader();
        setupPreferences();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener again when the fragment is destroyed, alongside the removal in
        // onPause.
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
