package com.google.android.libraries.places.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.connectin.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places SDK autocomplete widget. Google's place search can't be had, so a tap
 * on the search input or the search button opens a box where the user types the place; on OK or
 * the keyboard's search action the typed text becomes the chosen place, shown in the input and
 * handed to the listener.
 */
public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private EditText searchInput;
    private ImageView clearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.places_autocomplete_fragment, container, false);
        searchInput = view.findViewById(R.id.places_autocomplete_search_input);
        clearButton = view.findViewById(R.id.places_autocomplete_clear_button);
        View.OnClickListener openSearch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        };
        searchInput.setOnClickListener(openSearch);
        view.findViewById(R.id.places_autocomplete_search_button).setOnClickListener(openSearch);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
            }
        });
        return view;
    }

    /**
     * The fields the chosen place carries; the others are left null.
     */
    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows text in the search input; the clear button shows while it is not empty.
     */
    public void setText(CharSequence text) {
        searchInput.setText(text);
        clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void showSearch() {
        final EditText field = new EditText(requireContext());
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setHint(searchInput.getHint());
        field.setText(searchInput.getText());
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(field)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        select(field.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (listener != null) {
                            listener.onError(Status.RESULT_CANCELED);
                        }
                    }
                })
                .create();
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                dialog.dismiss();
                select(field.getText().toString());
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Takes the typed text, trimmed, as the place's name and address; blank text chooses nothing.
     */
    private void select(String typed) {
        String text = typed.trim();
        if (text.isEmpty()) {
            return;
        }
        setText(text);
        if (listener != null) {
            listener.onPlaceSelected(new Place(placeFields.contains(Place.Field.ADDRESS) ? text : null));
        }
    }
}
