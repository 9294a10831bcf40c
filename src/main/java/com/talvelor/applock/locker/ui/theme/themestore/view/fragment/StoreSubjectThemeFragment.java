/*
 * Lists the theme subjects of one lock type vertically. Each row shows the look of the subject's
 * first theme, the subject's name and how many themes it has. The lock type is stored in the
 * fragment arguments by argsOf. updateListSubjectThemes takes the matching list from the hosting
 * ThemeStoreActivity, and onCreateView calls it once the adapter exists. A tap either starts setup
 * directly or opens the subject's theme list, depending on how many themes the subject has.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.theme.themestore.ThemeStoreActivity;
import com.talvelor.applock.locker.utils.AndroidUtils;
import com.themes.ThemeSubjectHelper;
import com.themes.data.entity.BaseTheme;
import com.themes.object.ThemeSubject;
import com.themes.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * A store tab listing the theme subjects of one lock type ("TYPE_THEME": 0 pattern, 1 passcode)
 * from ThemeStoreActivity. A subject with several themes opens its list; one with a single theme
 * goes straight to its password setup.
 */
public class StoreSubjectThemeFragment extends Fragment {
    /**
     * The int stored under this key is compared with BaseTheme.TYPE_PATTERN, and any other value
     * selects passcodes.
     */
    protected static final String ARG_TYPE_THEME = "TYPE_THEME";

    /**
     * updateListSubjectThemes replaces this field as a whole. The adapter reads the field on every
     * call, so it sees the new list.
     */
    private ArrayList<ThemeSubject> mSubjects = new ArrayList<>();
    private RecyclerView.Adapter<SubjectViewHolder> mAdapter;

    /**
     * Subclass newInstance methods use this so every tab stores its type under the same key.
     */
    protected static Bundle argsOf(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_THEME, type);
        return args;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvSubjects = (RecyclerView) inflater.inflate(R.layout.fragment_store_subject_theme, container, false);
        rvSubjects.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<SubjectViewHolder>() {
            @NonNull
            @Override
            public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_subject, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {
                holder.bind(mSubjects.get(position));
            }

            @Override
            public int getItemCount() {
                return mSubjects.size();
            }
        };
        rvSubjects.setAdapter(mAdapter);
        // This runs after the adapter exists so that notifyDataChanged has something to redraw.
        updateListSubjectThemes();
        return rvSubjects;
    }

    /**
     * Takes the store's current list for this tab's type.
     */
    public void updateListSubjectThemes() {
        ThemeStoreActivity store = (ThemeStoreActivity) getActivity();
        if (store != null) {
            // getArguments() must be set, as newInstance does, because this line reads it without
            // a check. Type 0 takes getAllPatterns() and type 1 takes getAllPasscodes().
            mSubjects = getArguments().getInt(ARG_TYPE_THEME) == BaseTheme.TYPE_PATTERN ? store.getAllPatterns() : store.getAllPasscodes();
        }
        // This runs even without a store, so the list redraws with whatever it last held.
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // The adapter is null before onCreateView, when there is nothing to redraw.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onSubjectClick(ThemeSubject subject) {
        ThemeStoreActivity store = (ThemeStoreActivity) getActivity();
        if (store == null) return;
        // A subject with exactly one theme skips the list and starts setup of theme 0. A subject
        // with any other count, including zero, opens its theme list, which is told whether the
        // subject's app is installed.
        if (subject.getAllThemes().size() == 1) {
            store.StartThemeSetup(subject, 0);
        } else {
            store.showAllThemeInSubject(subject, AndroidUtils.isAppInstalled(store, subject.getAppId()));
        }
    }

    /**
     * The holder is an inner class so that bind can use the fragment's getString and
     * onSubjectClick.
     */
    private class SubjectViewHolder extends RecyclerView.ViewHolder {
        private final View viewPreview;
        private final TextView tvName;
        private final TextView tvCount;

        SubjectViewHolder(View itemView) {
            super(itemView);
            viewPreview = itemView.findViewById(R.id.view_subject_preview);
            tvName = itemView.findViewById(R.id.tv_subject_name);
            tvCount = itemView.findViewById(R.id.tv_subject_count);
        }

        void bind(ThemeSubject subject) {
            // The preview uses the subject's first theme, so a subject needs at least one theme to
            // be bound.
            ThemeUtils.setThemeBackground(viewPreview, subject.getAllThemes().get(0));
            tvName.setText(ThemeSubjectHelper.getInstance().getDisplayName(itemView.getContext(), subject));
            // For example, a subject with 3 themes fills subject_theme_count with 3.
            tvCount.setText(getString(R.string.subject_theme_count, subject.getAllThemes().size()));
            // The listener is replaced on each bind, so a recycled row opens the subject it now
            // shows.
            itemView.setOnClickListener(v -> onSubjectClick(subject));
        }
    }
}
