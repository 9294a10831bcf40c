/*
 * Binds a subject's themes into item_theme cells and passes a tapped theme to one listener. Each
 * cell's name joins the subject's display name with a 1-based position, and ThemeHelper decides
 * whether the in-use mark shows. ThemeViewHolder is static and public so other lists, such as the
 * DIY grid, can bind BaseTheme items through the same bind method.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.R;
import com.themes.ThemeSubjectHelper;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;
import com.themes.object.Theme;
import com.themes.object.ThemeSubject;
import com.themes.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * The themes of one subject as a grid of previews; the applied one is marked "In use".
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    public interface ItfThemeSelectListener {
        void onThemeSelect(Theme theme);
    }

    private final Context mContext;
    private final ArrayList<Theme> mThemes;
    private final ThemeSubject mSubject;
    private ItfThemeSelectListener mListener;

    public ThemeAdapter(Context context, ArrayList<Theme> themes, ThemeSubject subject) {
        mContext = context;
        // The list is held by reference, so changes the owner makes to it appear after a notify
        // call.
        mThemes = themes;
        mSubject = subject;
    }

    public void setItfThemeSelectListener(ItfThemeSelectListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ThemeViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        Theme theme = mThemes.get(position);
        // For example, the third theme of a subject named X is named from theme_item_name with X
        // and 3.
        holder.bind(theme, mContext.getString(R.string.theme_item_name,
                ThemeSubjectHelper.getInstance().getDisplayName(mContext, mSubject), position + 1),
                ThemeHelper.getInstance(mContext).isCurrentTheme(mContext, theme));
        // The theme is captured at bind time, and a rebind replaces the listener.
        holder.itemView.setOnClickListener(v -> {
            // Taps are ignored while no listener is set.
            if (mListener != null) {
                mListener.onThemeSelect(theme);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThemes.size();
    }

    /**
     * A theme preview (item_theme): its look, its name and the "In use" mark. Also used by the DIY
     * list.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        /**
         * Only its visibility ever changes, so it is held as a plain View.
         */
        private final View tvCurrent;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_theme_name);
            tvCurrent = itemView.findViewById(R.id.tv_theme_current);
        }

        public static ThemeViewHolder create(ViewGroup parent) {
            return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
        }

        public void bind(BaseTheme theme, String name, boolean isCurrent) {
            ThemeUtils.setThemeBackground(itemView, theme);
            tvName.setText(name);
            // GONE rather than INVISIBLE, so cells without the mark leave no space for it.
            tvCurrent.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        }
    }
}
