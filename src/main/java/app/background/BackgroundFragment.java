/*
 * Lets the user place a picture on a chosen background. A BackgroundView shows the background, and
 * the picture sits above it as a movable StickerView in the same FrameLayout. Backgrounds come
 * from asset folders under "bg": onCreateView opens folder 0 and decodes its first file on a
 * worker thread, then loadAsset posts applyBitmap and the first sticker back to the UI thread.
 * BackgroundSelectListener switches the list between folders and one folder's images through the
 * galleryMode flag. Save draws the background and every sticker into one bitmap and passes it to
 * EditActivity.pushBitmap. loadedBitmap and initialBitmap are read without null checks before
 * anything here assigns them, so they must be set before the view is created.
 */
package app.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.ui.adapter.BackgroundAdapter;
import app.sticker.editor.StickerView;
import app.sticker.editor.TextAndStickerSelectedListener;
import app.blur.BackgroundView;
import app.editor.core.utils.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends Fragment {

    /**
     * Captured in onCreate; the methods below call getActivity() directly instead.
     */
    public FragmentActivity hostActivity;

    /**
     * Asset paths of the form "bg/<name>", one per subfolder of the "bg" assets directory, filled
     * once in onCreateView.
     */
    public List<String> folders;
    /**
     * The list the adapter shows, and the same object handed to bgAdapter.paths. In folder view it
     * holds the first file of each folder in folder order, so a position is also a folder index.
     * Otherwise it holds every file of one folder. It is cleared and refilled in place.
     */
    public List<String> images;

    public FrameLayout sponsoredLayout;

    /**
     * Holds the BackgroundView as its first child and then each StickerView. Save walks the
     * children in index order, so later stickers are drawn over earlier ones.
     */
    public FrameLayout stickerLayer;

    public RecyclerView bgRecycler;
    public BackgroundAdapter bgAdapter;

    public ImageButton galleryButton;
    public ImageButton saveButton;
    public ImageButton cancelButton;


    public ImageView previewView;

    /**
     * True while the list shows folders, so a tap opens a folder and the gallery button starts the
     * picker. False while it shows one folder's images, so a tap loads that background and the
     * button acts as back.
     */
    public boolean galleryMode = true;

    /**
     * Current background; it is written on a worker thread in loadAsset and in onActivityResult,
     * and read on the UI thread.
     */
    public Bitmap loadedBitmap;
    public Bitmap initialBitmap;

    public BackgroundView canvasView;

    /**
     * Both icons are decoded on the first addSticker call and reused for every later sticker,
     * duplicates included.
     */
    public Bitmap zoomIcon;
    public Bitmap deleteIcon;

    /**
     * Lets loadAsset add initialBitmap as a sticker only after the first background arrives, so
     * picking another background later does not add it again.
     */
    public boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.background_fragment, container, false);

        //Init view
        sponsoredLayout = (FrameLayout) rootView.findViewById(R.id.fml_edit_sponsored);
        stickerLayer             = (FrameLayout) rootView.findViewById(R.id.layout);
        bgRecycler          = (RecyclerView) rootView.findViewById(R.id.reBg);
        galleryButton        = (ImageButton) rootView.findViewById(R.id.btnGallery);
        previewView         = (ImageView) rootView.findViewById(R.id.imvBitmap);
        previewView.setImageBitmap(loadedBitmap);
        cancelButton             = (ImageButton) rootView.findViewById(R.id.buttonCancel);
        saveButton              = (ImageButton) rootView.findViewById(R.id.buttonSave);

        cancelButton.setOnClickListener(v -> {
           finishEditing();
        });


        // The output is sized to the background's source bitmap, not to the screen. Sticker
        // matrices are in screen space, so they are mapped into bitmap space below. When
        // z.a(getActivity()) is false, only a toast is shown.
        saveButton.setOnClickListener(v -> {
            if(z.a(getActivity())){
                Bitmap canvasBitmap = Bitmap.createBitmap(canvasView.getSrcBitmap().getWidth(),
                        canvasView.getSrcBitmap().getHeight(), loadedBitmap.getConfig());

                Canvas canvas = new Canvas(canvasBitmap);
                canvas.drawBitmap(canvasView.getSrcBitmap(), 0,0, null);

                // Android Matrix layout: indices 0 and 4 are the x and y scale, and indices 2 and
                // 5 are the translation. The skew entries are not read.
                float[] matrixValue = new float[9];
                canvasView.getCanvasMatrix().getValues(matrixValue);

                float translateX = matrixValue[2];
                float translateY = matrixValue[5];
                float scaleX = matrixValue[0];
                float scaleY = matrixValue[4];

                // The instanceof test skips the BackgroundView child, which was already drawn with
                // no matrix.
                for(int i = 0; i < stickerLayer.getChildCount(); i++){
                    View childView = stickerLayer.getChildAt(i);
                    if(childView instanceof StickerView){

                        StickerView stickerView = (StickerView) childView;
                        Matrix matrix = new Matrix(stickerView.getStickerMatrix());
                        // These post-operations modify a copy, so the sticker stays where it is.
                        matrix.postTranslate(-translateX, -translateY);
                        // Translate then scale undoes the screen placement. With translation (40,
                        // 100) and scale 0.5, screen point (240, 300) becomes ((240-40)/0.5,
                        // (300-100)/0.5) = (400, 400) in the bitmap.
                        matrix.postScale(1/scaleX, 1/scaleY);

                        // setMatrix replaces the canvas matrix instead of concatenating, so each
                        // sticker is drawn with only its own transform.
                        canvas.setMatrix(matrix);
                        canvas.drawBitmap(stickerView.getSavedStickerBitmap(), 0, 0, null);
                    }
                }

                ((EditActivity) getActivity()).pushBitmap(canvasBitmap);



                // Closes the fragment only after the composed bitmap has been handed to the
                // activity.
                finishEditing();
            } else{
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }

        });
        // Each subfolder of "bg" becomes a folder entry. Its first file becomes that folder's row
        // in images, so each folder must contain at least one file.
        folders = new ArrayList<>();
        images = new ArrayList<>();

        //get assets
        String[] fonts = null;
        try {
            fonts = getContext().getAssets().list("bg");

            for(int i = 0; i < fonts.length; i++){
                folders.add("bg/"+fonts[i]);
            }

            for(int i = 0; i < folders.size(); i++){
                String[] bgs = getContext().getAssets().list(folders.get(i));

                images.add(folders.get(i) + "/" + bgs[0]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        bgAdapter = new BackgroundAdapter(images);
        // Item taps go to BackgroundSelectListener, which reads galleryMode to choose between
        // opening a folder and loading an image.
        bgAdapter.listener = new BackgroundSelectListener(this);
        bgRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bgRecycler.setAdapter(bgAdapter);


        // Clears the highlight first. In folder view it launches the system image picker. In image
        // view it returns to the folder list, rebuilding images from the first file of each
        // folder.
        galleryButton.setOnClickListener(v -> {
            bgAdapter.setSelected(-1);

            if(galleryMode){


                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picker starts on the activity with request 835; EditActivity hands the
                // picked image to applyBitmap.
                getActivity().startActivityForResult(intent, 835);



            }
            else{
                galleryMode = true;
                galleryButton.setImageResource(R.drawable.ic_gallery);
                images.clear();
                for(int i = 0; i < folders.size(); i++){
                    String[] bgs = {};
                    try {
                        bgs = getContext().getAssets().list(folders.get(i));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    images.add(folders.get(i) + "/" + bgs[0]);
                }

                // The adapter already holds this list object; notifyDataSetChanged redraws every
                // row.
                bgAdapter.paths =images;
                bgAdapter.notifyDataSetChanged();
            }


        });


        // Added before any sticker, so the background is child 0 and is drawn underneath
        // everything.
        canvasView = new BackgroundView(getContext(), loadedBitmap);
        canvasView.setCanableTouch(false);
        // The same width, and the same height minus 96 dp, are passed in applyBitmap and
        // addSticker, so the background and stickers are placed against one area.
        canvasView.setMatrixRoot(z.a(loadedBitmap, this.getResources().getDisplayMetrics().widthPixels,
                (int)(this.getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,96,this.getResources().getDisplayMetrics()))));
        stickerLayer.addView(canvasView);

        // The screen opens straight into folder 0's images instead of the folder list, which is
        // why the button starts as back and galleryMode is false.
        galleryButton.setImageResource(R.drawable.ic_back);
        galleryMode = false;

        loadFolder(0);
        bgAdapter.setSelected(0);
        // After loadFolder(0), index 0 is the first file of folder 0, not a folder thumbnail.
        String path =  images.get(0);
        new Thread(() -> loadAsset(path)).start();

        // With one folder there is nothing to go back to. Hiding the button also means galleryMode
        // never becomes true, so the picker cannot be reached.
        if(folders.size() == 1){
            galleryButton.setVisibility(View.GONE);
        }
        return rootView;


    }

    /**
     * Called on a worker thread by both callers. The decoding happens here, while applyBitmap and
     * the one-time sticker insert are posted to previewView so they run on the UI thread. If the
     * asset cannot be opened, the stack trace is printed and the current background stays.
     */
    public void loadAsset(String path){
        try {
            loadedBitmap = BitmapFactory.decodeStream(getContext().getAssets().open(path));
            previewView.post(() -> {
                applyBitmap(loadedBitmap);
                if(firstLoad){
                    addSticker(initialBitmap, null);
                    firstLoad = false;
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on request code 999 with RESULT_OK. The Uri is turned into a file path by
     * FileUtils.getPath and decoded on the calling thread. Only previewView is updated here, not
     * canvasView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 999){
            if(resultCode == Activity.RESULT_OK){
                Uri path = data.getData();
                loadedBitmap = BitmapFactory.decodeFile(FileUtils.getPath(getContext(), path));
                previewView.post(() -> {
                    previewView.setImageBitmap(loadedBitmap);
                });



            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();


    }

    /**
     * Lists the folder before clearing images, so an IOException leaves images and the adapter
     * unchanged. An index outside folders throws IndexOutOfBoundsException, which is not caught.
     * Example: index 2 with folder "bg/x" holding a.png and b.png gives images ["bg/x/a.png",
     * "bg/x/b.png"].
     */
    public final void loadFolder(int index){
        try {
            String[] bgs = getContext().getAssets().list(folders.get(index));
            images.clear();
            for(int i = 0; i < bgs.length; i++){
                images.add(folders.get(index) + "/" + bgs[i]);
            }

            bgAdapter.paths = images;
            bgAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }





    /**
     * Changes the BackgroundView, so it has to run on the UI thread; loadAsset posts it there. The
     * root matrix is recomputed from the new bitmap, so backgrounds of different sizes each get
     * their own matrix.
     */
    public void applyBitmap(Bitmap bmp){
        canvasView.setBitmapOrigin(bmp);
        canvasView.setMatrixRoot(z.a(bmp, this.getResources().getDisplayMetrics().widthPixels,
                (int)(this.getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,96,this.getResources().getDisplayMetrics()))));
    }

    /**
     * The fragment is removed first and the activity is told afterwards. Both casts require the
     * host to be an EditActivity.
     */
    public void finishEditing(){
        ((EditActivity) getActivity()).removeFragment(this);
        ((EditActivity) getActivity()).onFragmentClosed();
    }


    /**
     * canvasMatrix is non-null only for duplicates, which are first offset 100px right. The
     * fit-to-screen matrix applies only when there is no such matrix.
     */
    public final void addSticker(Bitmap bmp, Matrix canvasMatrix){
        if(deleteIcon == null){
            deleteIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_delete);
        }

        if(zoomIcon == null){
            zoomIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_zoom);
        }


        // The sticker's listener sends duplicate requests back into this method with the given
        // bitmap and matrix, so duplicates are built the same way.
        StickerView sticker = new StickerView(getContext(), Bitmap.createBitmap(bmp),
                null, deleteIcon, zoomIcon, "", null);
        sticker.setTextAndStickerSelectedListner(new TextAndStickerSelectedListener(stickerLayer));
        sticker.setStickerViewEditModeListener(new StickerView.StickerViewEditModeListener() {
            @Override
            public void onDuplicate(Bitmap bmp, Matrix canvasMatrix) {
                addSticker(bmp, canvasMatrix);
            }

            @Override
            public void onEditModeEntered(StickerView sv) {

            }

            @Override
            public void onEditModeExited(StickerView sv) {

            }
        });

        if(canvasMatrix != null){
            // This shifts the caller's own Matrix object, and that same object becomes the
            // sticker's matrix.
            canvasMatrix.postTranslate(100, 0);
            sticker.setMatix(canvasMatrix);
        }

        stickerLayer.addView(sticker);
        // The fitted matrix is computed even for duplicates, but it is used only when canvasMatrix
        // is null.
        Matrix matrix = z.a(sticker.getSavedStickerBitmap(),
                this.getResources().getDisplayMetrics().widthPixels, (int)(this.getResources().getDisplayMetrics().heightPixels
                        -  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, this.getResources().getDisplayMetrics())));

        // The bitmap centre is mapped to screen coordinates first, so the 0.6 shrink happens
        // around it. A centre landing at (540, 900) stays there while width and height drop to
        // 60%.
        float[] point = new float[]{sticker.getSavedStickerBitmap().getWidth()/2f, sticker.getSavedStickerBitmap().getHeight()/2f};
        matrix.mapPoints(point);
        matrix.postScale(0.6f, 0.6f,point[0], point[1]);

        sticker.setMatix(canvasMatrix != null ? canvasMatrix : matrix);

        // Leaves the new sticker out of edit mode and redraws it with its final matrix.
        sticker.inEditMode = false;
        sticker.invalidate();
    }
}
