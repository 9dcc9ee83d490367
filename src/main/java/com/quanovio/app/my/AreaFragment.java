/*
 * Lists the child areas of one parent region as plain text rows and reports a tapped row to the
 * hosting activity. newInstance stores parentId and level in the arguments. onCreateView reads
 * them back, binds an ArrayAdapter to mNames and starts load. The load callback refills mAreas and
 * mNames together, so a row's position indexes the same Area in both. onAttach and onDetach set
 * and clear the listener, so taps made while no listener is present are ignored.
 */
package com.quanovio.app.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.pojo.Area;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * One level of the region picker: the areas under parentId at the given level (1 province, 2 city,
 * 3 county, 4 town), loaded from basic/area/GetChildArea. A tap reports the area and its level to
 * the host, which must implement OnFragmentInteractionListener.
 */
public class AreaFragment extends Fragment {
    private static final String ARG_PARENT_ID = "parentId";
    private static final String ARG_LEVEL = "level";

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Area area, int level, boolean asSubAreaList);
    }

    /**
     * Null whenever the host context does not implement the interface, and again after detach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Kept in step with mNames: index i of both lists is the same area, which the click handler
     * relies on when it maps a row position to an Area.
     */
    private final List<Area> mAreas = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmpty;

    public static AreaFragment newInstance(String parentId, int level) {
        AreaFragment fragment = new AreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARENT_ID, parentId);
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        ListView list = (ListView) view.findViewById(R.id.list);
        mEmpty = (TextView) view.findViewById(R.id.empty);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mNames);
        list.setAdapter(mAdapter);
        // Read once here and captured by the click handler, so every tap reports the level this
        // fragment was created with; asSubAreaList is always false from this fragment.
        final int level = getArguments().getInt(ARG_LEVEL);
        list.setOnItemClickListener((parent, v, position, id) -> {
            if (mListener != null) {
                mListener.onFragmentInteraction(mAreas.get(position), level, false);
            }
        });
        load(getArguments().getString(ARG_PARENT_ID), level);
        return view;
    }

    private void load(String parentId, int level) {
        DataRepository.getInstance().getAreaChild(parentId, String.valueOf(level),
                (Consumer<Result<List<Area>>>) result -> {
                    // The result can arrive after the fragment has left its activity; returning
                    // early keeps it from touching the views and the adapter then.
                    if (!isAdded()) {
                        return;
                    }
                    mAreas.clear();
                    mNames.clear();
                    // A failed, null or data-less result leaves both lists empty, so the empty
                    // view is shown.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        for (Area area : result.getData()) {
                            mAreas.add(area);
                            mNames.add(area.getName());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mEmpty.setVisibility(mAreas.isEmpty() ? View.VISIBLE : View.GONE);
                    // On a failure that carries a server message, that message replaces the empty
                    // view's text; for example, an unsuccessful result with info "x" shows "x".
                    if (result != null && !result.isSuccess() && result.getInfo() != null) {
                        mEmpty.setText(result.getInfo());
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
