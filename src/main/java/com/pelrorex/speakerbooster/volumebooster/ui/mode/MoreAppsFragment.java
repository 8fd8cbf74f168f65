/*
 * Shows a list of MoreAppItem entries taken from MainActivity.getInstance().getMoreApps() when the
 * view is created. showApps fills a RecyclerView through MoreAppsAdapter and loads item icons into
 * one cover image with Glide. It then compares the items' package names with the packages
 * installed on the device, and hides the whole list if any match. A null list from MainActivity
 * skips showApps and leaves the layout as inflated.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.mode;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.MoreAppItem;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.adapters.MoreAppsAdapter;
import com.google.android.gms.Config;

import java.util.ArrayList;
import java.util.Iterator;

public class MoreAppsFragment extends Fragment {
    private static final String className = "com.pelrorex.speakerbooster.volumebooster.ui.mode.MoreAppsFragment";
    private RecyclerView appList;
    private ImageView coverImage;
    private MoreAppsAdapter appAdapter;
    private TextView noAppText;
    private View rootView;
    private ArrayList<MoreAppItem> apps;
    private LinearLayout appItemLayout;

    private void bindViews(View view) {
        this.noAppText = (TextView) view.findViewById(R.id.tv_no_app);
        this.appList = (RecyclerView) view.findViewById(R.id.rv_more_app_fragment);
        this.coverImage = (ImageView) view.findViewById(R.id.iv_cover_more_app_fragment);
        this.appItemLayout = (LinearLayout) view.findViewById(R.id.ln_item_more_app);
    }

    /**
     * Any exception stops the method where it happens and is only printed, so the views keep
     * whatever state was reached. A null appItems ends up there too.
     */
    public void showApps(ArrayList<MoreAppItem> appItems) {
        try {
            this.appAdapter = new MoreAppsAdapter(this.getActivity(), appItems);
            this.appList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            this.appList.setItemAnimator(new DefaultItemAnimator());
            this.appList.setAdapter(this.appAdapter);
            int index = 0;

            // Inside the loop the size is above 0, so each pass hides noAppText and loads that
            // item's icon into the same coverImage. Glide replaces the earlier request on that
            // view, so the last item's icon is the one kept, with a transparent colour on error.
            // An empty list skips the loop and leaves noAppText and appItemLayout as inflated.
            while (index < appItems.size()) {
                if (appItems.size() > 0) {
                    this.noAppText.setVisibility(View.VISIBLE);
                    this.noAppText.setVisibility(View.GONE);
                    Glide.with(this.getActivity()).load(appItems.get(index).getIconUrl()).asBitmap().error(R.color.transparent).into(this.coverImage);
                } else {
                    this.noAppText.setVisibility(View.VISIBLE);
                    this.appItemLayout.setVisibility(View.GONE);
                }

                ++index;
            }

            // GET_META_DATA also asks for each package's meta-data, but only packageName is read
            // here. Every installed package is compared with every item; for example, 200 packages
            // and 5 items give up to 1000 string comparisons.
            Iterator<ApplicationInfo> iterator = this.getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA).iterator();

            while (iterator.hasNext()) {
                ApplicationInfo info = iterator.next();
                int i = 0;

                // One match is enough. If items A and B are listed and only B is installed, the
                // list is hidden and noAppText shown; later matches set the same state again.
                while (i < appItems.size()) {
                    // The break only ends the inner loop for this package.
                    if (info.packageName.equals(appItems.get(i).getPackageName())) {
                        this.appList.setVisibility(View.GONE);
                        this.noAppText.setVisibility(View.VISIBLE);
                        break;
                    }

                    ++i;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_app, container, false);
        this.bindViews(rootView);
        // MainActivity.getInstance() must return a live activity here; only a null list is guarded
        // against.
        this.apps = MainActivity.getInstance().getMoreApps();
        if (this.apps != null) {
            this.showApps(apps);
        }

        Config.cc();
        return rootView;
    }
}
