/*
 * Hosts two tabs, image and video, over a ViewPager of WhatsappImageFragment and
 * WhatsappVideoFragment, under its own toolbar set as the activity's action bar. When the view is
 * created it reports its title to the host and makes sure the Const.DownloadFolder folder exists
 * under external storage. It then builds the pager and the custom tab labels, in that order.
 * onAttach casts the host to InstagramFragment's listener type, not to the interface of the same
 * name declared here.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.adapter.ViewPagerAdapter;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

public class WhatsappFragment extends Fragment {
    /**
     * Typed as InstagramFragment's listener; it is set in onAttach before the view is built.
     */
    public InstagramFragment.OnFragmentInteractionListener mListener;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mListener != null) {
            mListener.onFragmentInteraction("Whatsapp Status Saver");
        }
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        // Creates the download folder, with any missing parents, under the external storage root
        // if it is absent.
        File fileDir = new File(Environment.getExternalStorageDirectory(), Const.DownloadFolder);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        } else {
            Log.e("directory", "folder already exists");
        }
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        context = getActivity();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setTabIcons();
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, since the two pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new WhatsappImageFragment(), "Image");
        adapter.addFrag(new WhatsappVideoFragment(), "Video");
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps up to two pages alive on each side of the current one, so both tabs
        // stay loaded.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Must run after setupWithViewPager has created the tabs. Indices 0 and 1 match the two pages
     * in the order setupViewPager added them.
     */
    private void setTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, null);
        tabOne.setText("IMAGE");
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, null);
        tabTwo.setText("VIDEO");
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement InstagramFragment's listener fails here with a
            // ClassCastException.
            mListener = (InstagramFragment.OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String title);
    }

}
