/*
 * Takes an Instagram link pasted by the user and starts a download through
 * FetchDataFromInstaServer, with a radio group choosing between images and videos. Videos are
 * requested at "640 px" straight away. Images first open a dialog to pick a resolution, and the
 * chosen button's label is passed on as it is. The host activity must implement
 * OnFragmentInteractionListener, which onAttach enforces, and it gets the screen title when the
 * view is created.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.services.FetchDataFromInstaServer;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.CommonMethods;
import com.google.android.gms.ads.AdView;

public class InstagramFragment extends Fragment {
    EditText edtputlink;
    Button btndownload;
    /**
     * Set in onAttach, which runs before onCreateView, so the title call there reaches the host
     * activity.
     */
    public OnFragmentInteractionListener mListener;
    Context context;
    /**
     * Holds the link captured on the download tap; the resolution dialog's button reads it later.
     */
    String requestUrl;
    private AdView mAdView;
    RadioGroup radioMediaGroup;
    RadioButton radioMediaButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        if (mListener != null) {
            mListener.onFragmentInteraction("Instagram Media Downloader");
        }
        View view = inflater.inflate(R.layout.fragment_instagram, container, false);
        context = getActivity();
        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        edtputlink = view.findViewById(R.id.edtputlink);
        btndownload = view.findViewById(R.id.btndownload);
        radioMediaGroup = view.findViewById(R.id.radioMediaGroup);
        mAdView = view.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        // The banner is hidden before CommonMethods.loadAd is called with it.
        CommonMethods.loadAd(context, mAdView);
        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected, so a field holding just spaces is
                // passed on as the link.
                if (edtputlink.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Paste Video Link Here", Toast.LENGTH_SHORT).show();
                } else {
                    int selectedId = radioMediaGroup.getCheckedRadioButtonId();
                    // Looks up the checked button in the activity's views by its id. The label is
                    // lowercased and trimmed, so only "images" or "videos" start anything, and
                    // other labels do nothing.
                    radioMediaButton = getActivity().findViewById(selectedId);
                    String text = radioMediaButton.getText().toString().toLowerCase().trim();
                    requestUrl = edtputlink.getText().toString();
                    if (text.equals("images")) {
                        selectImgResolution();
                    } else if (text.equals("videos")) {
                        // Videos skip the resolution dialog and always ask for "640 px".
                        FetchDataFromInstaServer.getDownloadLink(context, requestUrl, "640 px");
                    }
                }
            }
        });
        return view;

    }

    /**
     * Shows the select_resolution dialog. Its start button reads the checked resolution label,
     * closes the dialog, then requests the link saved in requestUrl.
     */
    private void selectImgResolution() {
        final View customView = getLayoutInflater().inflate(R.layout.select_resolution, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customView);
        // A one-element array lets the anonymous listener store the found button, since captured
        // locals must be final.
        final RadioButton[] radioButton = new RadioButton[1];
        final RadioGroup radioGroup = customView.findViewById(R.id.radioGroup);
        Button btstartdownload = customView.findViewById(R.id.btnstartdownload);
        final AlertDialog dialog = builder.create();
        dialog.show();
        btstartdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton[0] = customView.findViewById(selectedId);
                String resolution = radioButton[0].getText().toString();
                dialog.dismiss();
                FetchDataFromInstaServer.getDownloadLink(context, requestUrl, resolution);
                Log.i("Requsted Url", "requestedurl: " + requestUrl);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // whose message names the context.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String title);
    }

}
