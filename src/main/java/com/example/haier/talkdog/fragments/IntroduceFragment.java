/*
 * Shows the hardware introduction layout and attaches a click listener to its web button, whose
 * handler body is empty.
 */
package com.example.haier.talkdog.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.haier.talkdog.R;

public class IntroduceFragment extends Fragment {
    private ImageButton button;
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the parent inflates the layout without attaching it to the container.
        view=inflater.inflate(R.layout.fra_hardware,null);
        init();
        return view;
    }

    private void init() {
        button = (ImageButton) view.findViewById(R.id.btn_web);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
