/*
 * RecyclerView adapter over a flat AppEntity list. An entry that carries GroupAppInfo becomes a
 * group header row, and any other entry becomes an app row. App rows show name, description, icon
 * and lock state. A row hidden for the current screen collapses to zero size, and visible rows at
 * every fifth position also carry a native ad slot. Taps go to the ItfAppsAdapterListener set by
 * the owner: the lock icon toggles at once, the card opens ClickAppActionDialog, and a group
 * header reports its GroupAppInfo.
 */
package com.talvelor.applock.locker.ui.main.locked.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigNativeNew;
import com.talvelor.applock.locker.adclass.SaveSharedPref;
import com.talvelor.applock.locker.data.PriorityAppsHelper;
import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.data.model.GroupAppInfo;
import com.talvelor.applock.locker.ui.custom.ClickAppActionDialog;
import com.talvelor.applock.locker.ui.main.locked.AppIconRequestHandler;
import com.talvelor.applock.locker.utils.AppUtils;
import com.talvelor.applock.locker.utils.MyViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InstalledAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "_InstalledAppsAdapter_";
    public Activity mContext;
    /**
     * Picasso instance with AppIconRequestHandler added, so it can load the URIs built by
     * AppIconRequestHandler.getUri.
     */
    public Picasso mPicasso;
    /**
     * Selects the hide flag that binData reads: isHideInLockList when true, isHideInAllList
     * otherwise.
     */
    public boolean mIsLockAppScreen;
    ItfAppsAdapterListener itfAppsAdapterListener;
    /**
     * Held by reference, not copied, so the caller's list and this adapter share entries.
     */
    List<AppEntity> appEntities;

    public InstalledAppsAdapter(Activity context, List<AppEntity> apps, boolean isLockAppScreen) {
        mContext = context;
        appEntities = apps;
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        mPicasso = builder.build();

        mIsLockAppScreen = isLockAppScreen;
    }

    @Override
    public int getItemCount() {
        return appEntities == null ? 0 : appEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a group header and 0 an app row; onCreateViewHolder maps these same numbers
        // to layouts.
        return appEntities.get(position).getGroupAppInfo() != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).binData(pos);
        } else if (holder instanceof GroupAppViewHolder) {
            ((GroupAppViewHolder) holder).binData(pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        // Any type other than 0 inflates the group layout.
        return viewType == 0 ? new AppViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_installed,
                        viewGroup, false))
                :
                new GroupAppViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_group_app_info, viewGroup, false));
    }

    public void setItfAppsAdapterListener(ItfAppsAdapterListener appsAdapterListener) {
        itfAppsAdapterListener = appsAdapterListener;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_lock)
        ImageView imvLock;
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.cv_container)
        CardView cvContainer;
        @BindView(R.id.view_banner_ads)
        LinearLayout viewBannerAds;
        @BindView(R.id.container_ads)
        View viewContainerAds;
        @BindView(R.id.native_image)
        ImageView native_image;
        private AppEntity mCurrApp;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.img_lock, R.id.cv_container, R.id.container_ads})
        public void onClick(View view) {
            switch (view.getId()) {
                // The card goes through the action dialog, while the lock icon below calls the
                // listener directly with no dialog.
                case R.id.cv_container:
                    actionWithApp(mCurrApp, imvLock);
                    break;
                case R.id.img_lock:
                    if (itfAppsAdapterListener != null) {
                        itfAppsAdapterListener.handleLockApps(mCurrApp);
                    }
                    break;
            }
        }
        public void binData(int pos) {
            // The bound entity is stored so that later clicks act on whatever this recycled holder
            // currently shows.
            mCurrApp = appEntities.get(pos);

            boolean needHideAppDefaultLocked =
                    mIsLockAppScreen ? mCurrApp.isHideInLockList() : mCurrApp.isHideInAllList();

            isHideItemApp(needHideAppDefaultLocked, pos);

            tvName.setText(mCurrApp.getName());
            tvNote.setText(AppUtils.description(mContext, mCurrApp));
            loadIconApp(mCurrApp);
            setImvLock(imvLock, mCurrApp.isNeedLock());
        }

        /**
         * A hidden row gets both GONE and 0x0 layout params so it takes no space. A visible row
         * restores MATCH_PARENT x WRAP_CONTENT, because a recycled holder may still carry the 0x0
         * params.
         */
        private void isHideItemApp(boolean needHideApp, int pos) {
            if (needHideApp) {
                Log.d(TAG, "Gone: ");
                cvContainer.setVisibility(View.GONE);
                cvContainer.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                Log.d(TAG, "visible: ");
                cvContainer.setVisibility(View.VISIBLE);
                cvContainer.setLayoutParams(
                        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT));
                // Adapter positions include hidden rows, but hidden rows never show ads. Positions
                // 0, 10 and 20 get the big native ad, 5 and 15 the small one, and every other
                // position hides the container.
                if (pos % 5 == 0) {
                    viewContainerAds.setVisibility(View.VISIBLE);
                    Image_banner();
                    if (pos % 10 == 0) {
                        BaseApplication.Get().GetAdConfigNativeNew()
                                .ShowNativeAd(mContext, viewBannerAds,
                                        AdConfigNativeNew.AD_SIZE.NATIVE_BIG);
                    } else {
                        BaseApplication.Get().GetAdConfigNativeNew()
                                .ShowNativeAd(mContext, viewBannerAds,
                                        AdConfigNativeNew.AD_SIZE.NATIVE_SMALL);
                    }
                } else {
                    viewContainerAds.setVisibility(View.GONE);
                }
            }
        }

        private void Image_banner() {
            if (SaveSharedPref.GetIsQurekaShow(mContext).equalsIgnoreCase("true")) {
                native_image.setVisibility(View.VISIBLE);
            }
            // The URL is read once at bind time and captured by the listener. An empty URL makes
            // the click do nothing.
            String url = SaveSharedPref.GetAd_Space_URL(mContext);
            native_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url.length() != 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ActivityUtils.startActivity(intent);
                    }
                }
            });
        }

        /**
         * The icon comes from the entity's own drawable first. Failing that, the phone app uses
         * PriorityAppsHelper's icon. Any other package is loaded asynchronously through the custom
         * Picasso.
         */
        private void loadIconApp(AppEntity appEntity) {
            if (appEntity.getIcon() != null) {
                setImageResource(imvThumbnail, appEntity.getIcon());
            } else {
                if (PriorityAppsHelper.isPhoneApp(appEntity.getPackageName())) {
                    setImageResource(imvThumbnail, PriorityAppsHelper.getAppPhoneInfo(
                            mContext.getPackageManager()).getIcon());
                } else {
                    mPicasso.load(AppIconRequestHandler.getUri(appEntity.getPackageName()))
                            .into(imvThumbnail);
                }
            }
        }

        private void setImageResource(ImageView imageView, Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        private void setImvLock(ImageView imageView, boolean status) {
            imageView.setImageResource(status ? R.drawable.ic_lock : R.drawable.ic_unlock);
        }

        private void actionWithApp(AppEntity appEntity, ImageView lockIcon) {
            // The dialog receives the package name and the current lock state. The callback acts
            // only when the reported package matches this row's entity.
            ClickAppActionDialog dialog =
                    ClickAppActionDialog.newInstance(appEntity.getPackageName(),
                            appEntity.isNeedLock());
            dialog.setItfClickAppListener(new ClickAppActionDialog.ItfClickAppListener() {
                @Override
                public void onLockUnlockApp(String pckName) {
                    if (appEntity.getPackageName().equals(pckName)) {
                        itfAppsAdapterListener.handleLockApps(appEntity);
                    }
                }

                @Override
                public void openThisApp(String pckName) {
                    if (itfAppsAdapterListener != null) {
                        itfAppsAdapterListener.openThisApp(pckName);
                    }

                    // Only opening the app dismisses the dialog here; the lock/unlock path leaves
                    // closing to the dialog itself.
                    dialog.dismiss();
                }
            });

            MyViewUtils.showDialogFragment(mContext, dialog, "ClickAppActionDialog");
        }
    }

    public class GroupAppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.imv_close)
        ImageView imvClose;
        private GroupAppInfo mCurrInfo;

        public GroupAppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_container)
        public void onGroupItemClick() {
            if (itfAppsAdapterListener != null) {
                itfAppsAdapterListener.onGroupAppClick(mCurrInfo);
            }
        }

        public void binData(int pos) {
            // getItemViewType gives this holder only entries whose GroupAppInfo is non-null.
            mCurrInfo = appEntities.get(pos).getGroupAppInfo();
            // Shows the group name with its size, e.g. a group named Social of size 3 reads
            // "Social (3)".
            tvName.setText(mCurrInfo.getName() + " (" + mCurrInfo.getSize() + ")");

            // The arrow points up while the group's apps are shown and down while they are
            // collapsed.
            imvClose.setImageResource(
                    mCurrInfo.isShowApps() ? R.drawable.arrow_up_blue : R.drawable.ic_arrow_down_blue);
        }
    }

    /**
     * Implemented by the screen that owns the adapter. Apart from the dialog's lock path, each
     * call site checks this listener for null first.
     */
    public interface ItfAppsAdapterListener {
        void handleLockApps(AppEntity appEntity);

        void openThisApp(String pckName);

        void onGroupAppClick(GroupAppInfo groupAppInfo);
    }
}
