/*
 * Lets the user compose a piece of text for the drawing layer. They type into a stroked edit
 * field, pick a font from a three-column grid built from the font_text assets, set size and stroke
 * width with seek bars, and choose text or stroke color from a picker dialog. Done copies the
 * field's text, size, colors, stroke width and typeface into the draw view of the fragment tagged
 * drawImageFragment and switches that view into text mode; cancel asks the same fragment to reset
 * to drawing. Both paths then remove this panel through EditActivity.
 */
package app.textdraw;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SeekBarListener;
import app.ui.adapter.FontAdapter;

import beauty.shop.sweet.snap.camera.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.viewCustom.StrokedEditText;

import e.v.z;

import java.io.IOException;

public class TextDrawFragment extends Fragment {

   public ImageButton cancelButton;
   public ImageButton doneButton;
   public StrokedEditText inputText;
   public SeekBar sizeSeekBar;
   public TextView sizeText;
   // 0: the picked color goes to the text, 1: to the stroke
   public int colorTarget;
   public String[] fontNames;
   public ImageButton resetButton;
   public ImageView strokeImage;
   public ImageView backgroundImage;
   public TextView strokeWidthText;
   public SeekBar strokeWidthSeekBar;
   public RecyclerView fontList;
   public FontAdapter fontAdapter;
   @Override
   public View onCreateView(LayoutInflater inflater,final ViewGroup container,Bundle savedInstanceState) {
      View rootView =inflater.inflate(R.layout.text_draw_fragment, container, false);
      cancelButton = rootView.findViewById(R.id.buttonCancel);
      doneButton = rootView.findViewById(R.id.buttonDone);
      resetButton = rootView.findViewById(R.id.btnReset);
      sizeText = rootView.findViewById(R.id.textSize);
      sizeSeekBar = rootView.findViewById(R.id.sbSize);
      inputText  =(StrokedEditText)  rootView.findViewById(R.id.edInput);
      strokeWidthText = rootView.findViewById(R.id.textWidthStroke);
      strokeWidthSeekBar = rootView.findViewById(R.id.sbWidthStroke);
      fontList =(RecyclerView)  rootView.findViewById(R.id.reFont);
      backgroundImage  =(ImageView)  rootView.findViewById(R.id.imvBgBg);
      strokeImage = (ImageView) rootView.findViewById(R.id.imvBgStroke);
      try {
         // FontSelectListener loads fontNames[index] from this same folder, so the grid order is
         // the order this listing returns.
         fontNames = getActivity().getAssets().list("font_text");
      } catch (IOException e) {
         e.printStackTrace();
         fontNames =null;
      }

      fontAdapter =new FontAdapter(fontNames,getContext(),0);
      // The listener is handed this fragment so it can reach fontList, fontAdapter, fontNames and
      // inputText directly.
      fontAdapter.listener = new FontSelectListener(this);
      fontList.setLayoutManager(
              new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false));
      fontList.setAdapter(fontAdapter);
      backgroundImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The target is set before the dialog opens because its OK handler reads colorTarget
            // to decide where the color goes.
            colorTarget=0;
            showColorPicker();
         }
      });
      strokeImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            colorTarget=1;
            showColorPicker();
         }
      });
      doneButton.setOnClickListener((view)->{
        // Empty text only shows a toast; the panel stays open and nothing is sent to the draw
        // view.
        if (inputText.getText().toString().isEmpty())
           Toast.makeText(getContext(),getContext().getResources().getString(R.string.emty_toast)
           ,Toast.LENGTH_SHORT).show();
        else
         doneEditing();
      });
      cancelButton.setOnClickListener((view)->{
         cancelEditing();
      });
      resetButton.setOnClickListener(view -> {
         // Reset touches colors only: both swatches, the text and the stroke turn black, while
         // size, stroke width and font stay as set.
         backgroundImage.setBackgroundColor(Color.BLACK);
         strokeImage.setBackgroundColor(Color.BLACK);
         inputText.setTextColor(Color.BLACK);
         inputText.setStrokeColor(Color.BLACK);
      });
      sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
         @Override
         public void onProgressUpdated(SeekBar seekBar, int i, boolean b) {
            // Progress maps onto 1..128 px; for example progress 50 gives 1 + 127 * 50 / 100 =
            // 64.5 px, which the label shows truncated as 64.
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX
                    ,progressToSize(i,1,128));
            sizeText.setText("Font Size: "+(int) inputText.getTextSize()+" px");
         }
      });
      strokeWidthSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
         @Override
         public void onProgressUpdated(SeekBar seekBar, int i, boolean b) {
            // Stroke width maps onto 1..10 px, so progress 50 gives 5.5 and a label of 5;
            // requestLayout lets the field re-measure with the new stroke.
            inputText.set_strokeWidth(progressToSize(i,1,10));
            inputText.requestLayout();
            strokeWidthText.setText(" Stroke: "+(int) progressToSize(i,1,10) +" px");
         }
      });
     return rootView;
   }
   public final void showColorPicker(){
      ColorPickerDialogBuilder dialog =ColorPickerDialogBuilder.with(getContext());
      dialog.setTitle("Color Picker");
      // The dialog always opens on white, not on the current text or stroke color.
      dialog.initialColor(Color.WHITE);
      dialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
      dialog.density(12);
      dialog.setOnColorSelectedListener(selectedColor -> {

      });
      dialog.setPositiveButton("OK", new ColorPickerClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            // Target 0 recolors the background swatch and the text; any other value recolors the
            // stroke swatch and the stroke.
            if (colorTarget ==0) {
               backgroundImage.setBackgroundColor(selectedColor);
               inputText.setTextColor(selectedColor);
            } else {
               strokeImage.setBackgroundColor(selectedColor);
               inputText.setStrokeColor(selectedColor);
            }
            inputText.requestLayout();
         }
      });
      dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {

         }
      });
      dialog.build().show();
   }
   // Maps a progress of 0..100 linearly onto minSize..maxSize
   public float progressToSize(int progress,float minSize,float maxSize){
      // Multiplying before dividing keeps the ends exact: progress 0 gives minSize and 100 gives
      // maxSize, and the input is not clamped.
      return minSize+(maxSize-minSize)*progress/100.0f;
   }
   private void doneEditing() {
      // Nothing happens, and the panel stays open, when no fragment is found under the
      // drawImageFragment tag.
      DrawImageFragment fragment = (DrawImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment");
      if (fragment != null) {
         String text = inputText.getText().toString();
         // The pixel size is truncated to an int before it is passed on.
         int size = (int) inputText.getTextSize();
         int bgColor = inputText.getColorText();
         int strokeColor = inputText.getStrokeColor();
         float strokeWidth = inputText.getStrokeWidth();
         Typeface  typeface =inputText.getTypeface();
         // The active path is cleared and eraser and shape modes are switched off around
         // setTexting(true), leaving text as the only mode set on the draw view.
         fragment.drawView.activePath.reset();
         fragment.drawView.setFont(typeface);
         fragment.drawView.setTextDraw(text);
         fragment.drawView.setSizeText(size);
         fragment.drawView.setColorBgText(bgColor);
         fragment.drawView.setColorStrokeText(strokeColor);
         fragment.drawView.setTexting(true);
         fragment.drawView.setWidthStroke(strokeWidth);
         fragment.drawView.setErasering(false);
         fragment.drawView.setIsShape(false);
         ((EditActivity) getActivity()).removeFragment(this);
         z.b(getActivity());
      }
   }
   //Текст не применяется
   public void  cancelEditing(){
      DrawImageFragment fragment = (DrawImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment");
      // Nothing typed or styled here is copied over; the draw fragment is only told to reset to
      // drawing before the panel is removed.
      fragment.resetToDraw();
      ((EditActivity) getActivity()).removeFragment(this);
      z.b(getActivity());
   }
}
