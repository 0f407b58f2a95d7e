/*
 * Builds one tab's list from the restore folder picked by the type argument and hands it to the
 * matching adapter. newInstance stores the type in the arguments, so it survives the fragment
 * being recreated. onCreateView reads the type back, lists the folder's files and picks a grid or
 * rows. For photos and videos the list is one of FileUtils' static lists, so loading a tab
 * replaces what the sliders page through.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recovery.adapter.RecoveredAudioAdapter;
import app.recovery.adapter.RecoveredDocAdapter;
import app.recovery.adapter.RecoveredPhotoAdapter;
import app.recovery.adapter.RecoveredVideoAdapter;

import com.rallatix.file.photo.recovery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import util.AppConstants;
import util.FileUtils;

/**
 * One tab of RecoverFilesActivity: the files in the restore folder of one type (0 photo, 1 video,
 * 2 audio, 3 document), photos and videos as a grid, audio and documents as rows.
 */
public class RecoveredFilesFragment extends Fragment {

    public static RecoveredFilesFragment newInstance(int type) {
        RecoveredFilesFragment fragment = new RecoveredFilesFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recovered_files, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvList);
        int type = requireArguments().getInt("type");
        // The type indexes this array, so it must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        String folder = new String[]{AppConstants.PHOTO_RESTORE_PATH, AppConstants.VIDEO_RESTORE_PATH,
                AppConstants.AUDIO_RESTORE_PATH, AppConstants.DOCUMENT_RESTORE_PATH}[type];
        // Photos and videos fill the lists that their sliders page through.
        ArrayList<String> paths = type == 0 ? FileUtils.imagePaths
                : type == 1 ? FileUtils.recoveredPaths : new ArrayList<>();
        // Cleared before filling, so a reloaded tab does not repeat entries in the shared list.
        paths.clear();
        File[] files = new File(folder).listFiles();
        // listFiles gives null when the folder does not exist yet, which leaves an empty list.
        if (files != null) {
            // File sorts by path name, so items appear in name order; subfolders are skipped
            // below.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getPath());
                }
            }
        }
        if (type == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(new RecoveredPhotoAdapter(getContext(), paths, getActivity()));
        } else if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(new RecoveredVideoAdapter(getContext(), paths, getActivity()));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(type == 2
                    ? new RecoveredAudioAdapter(getContext(), paths, getActivity())
                    : new RecoveredDocAdapter(getContext(), paths, getActivity()));
        }
        return view;
    }
}
