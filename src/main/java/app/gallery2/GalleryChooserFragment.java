/*
 * Lets the user pick device images album by album and hands them to a photo-editing fragment as
 * positioned stickers. onResume queries MediaStore images newest-first and groups the rows by
 * BUCKET_ID into AlbumGroup entries, each holding parallel id, path and orientation lists. It then
 * appends one extra group whose items summarise every album, and the grid, spinner and album list
 * all start on that summary. Picking an album swaps the grid to that album's items. Picking an
 * image appends to the three selected lists and adds a thumbnail footer to selectedContainer, and
 * these must stay in the same order. submitSelection either swaps the bitmap of the host's
 * selected sticker or builds a per-count layout matrix for each image, adds the stickers, and
 * removes the fragment tagged galleryFragment.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.comparator.PhotoDetailsComparator;
import app.sticker.editor.StickerView;
import app.sticker.editor.TextAndStickerSelectedListener;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;

import e.v.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multi-Select Gallery Chooser
 */
public class GalleryChooserFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * One AlbumGroup per image bucket in query order, plus a final summary group whose items list
     * one AlbumItem per album. Code that means "real albums only" loops to albums.size() - 1
     * because of that last entry. The list is rebuilt from scratch on every onResume.
     */
    public List<AlbumGroup> albums;
    public Activity activity;
    public GalleryGridAdapter gridAdapter;
    /**
     * Compared against the number of footer views in selectedContainer, not against selectedIds.
     * It is also formatted into maxText in onCreateView, so it must be set before the view is
     * created for that label to match.
     */
    public int maxCount = 10;
    public Spinner albumSpinner;
    /**
     * Declared as the empty SelectionListener type, but every use casts it to
     * AddPhotoDetailsFragment.GalleryListener. Any other implementation would fail those casts in
     * onBackPressed and submitSelection. When it is null, submitSelection only removes this
     * fragment.
     */
    public SelectionListener selectionListener;
    public Context context;
    public GallerySpinnerAdapter albumSpinnerAdapter;
    public GalleryAlbumAdapter albumListAdapter;
    /**
     * Index into albums of the album whose items the grid shows. onItemClick uses it with the grid
     * position to read the id, path and orientation of the clicked image.
     */
    public int selectedAlbumIndex;
    /**
     * True while grid clicks mean "open the album at this position". False once an album is open,
     * so that clicks select images. onResume reads it to decide whether to put the last opened
     * album back into the grid adapter.
     */
    public boolean showAlbums = true;
    /**
     * submitSelection accepts only more than minCount images. With the default 0, at least one
     * image is required.
     */
    public int minCount = 0;
    public LinearLayout spinnerGroup;
    public TextView spinnerText;
    public ImageView spinnerArrow;
    /**
     * Scroll state captured from gridView at the start of onResume and restored after the next
     * layout pass when an album was open.
     */
    public Parcelable savedGridState;
    public RecyclerView albumRecycler;

    /**
     * Interface listener
     */
    public interface SelectionListener {
    }

    public View backButton;
    /**
     * Holds one footer view per selected image, in the same order as selectedIds, selectedPaths
     * and selectedOrientations. The delete handler relies on the child index matching the list
     * index.
     */
    public LinearLayout selectedContainer;
    public Button footerCountButton;
    public TextView deleteAllText;
    public TextView removeAllText;
    public TextView maxText;
    public ImageButton nextButton;
    public TextView countText;
    /**
     * A single ClickHandler instance shared by the header, footer and count controls and by every
     * footer delete icon. It dispatches on the clicked view id.
     */
    public View.OnClickListener clickListener = new ClickHandler();
    /**
     * Ids of the chosen images in click order. The same id may appear more than once when an image
     * is picked repeatedly, and each occurrence counts toward that image's selectedCount badge.
     */
    public List<Long> selectedIds = new ArrayList<>();
    /**
     * Kept index-for-index with selectedIds and selectedOrientations. Every add and remove in this
     * class touches all three lists together.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public List<Integer> selectedOrientations = new ArrayList<>();
    /**
     * When true, a second image pick is refused with a toast. onBackPressed resets it to false.
     */
    public boolean singleSelect = false;
    /**
     * One-shot request: the next successful image pick clears it and calls submitSelection
     * immediately.
     */
    public boolean pendingSubmit = false;
    public GridView gridView;

    /**
     * Helper class to track each album entry
     */
    public class AlbumGroup {
        /**
         * Key used to merge cursor rows into this group. onResume matches it through the parallel
         * inList.
         */
        public int bucketId;

        public String name;

        /**
         * firstPath and firstId come from the first row of the bucket. With newest-first ordering,
         * that is the most recently modified image, which the summary item uses as its cover.
         */
        public String firstPath;
        public long firstId;

        /**
         * Filled after all rows are read: buildItems output for real albums, or the per-album
         * summary list for the final extra group. The extra group's ids, paths and orientations
         * stay empty.
         */
        public List<AlbumItem> items;
        /**
         * paths, ids and orientations are parallel: entry i of each describes the same image.
         * buildItems and onItemClick index all three with one position.
         */
        public List<String> paths = new ArrayList<>();
        public List<Long> ids = new ArrayList<>();

        public List<Integer> orientations = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * context and activity both come from getActivity(), so either is null if that call returns
     * null. onResume and the click code use them for queries, toasts and AlbumItem construction.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment machinery attaches the returned
        // view.
        View view = inflater.inflate(beauty.shop.sweet.snap.camera.R.layout.fragment_gallery_chooser, container, false);

        backButton = view.findViewById(beauty.shop.sweet.snap.camera.R.id.gallery_header_back_button);
        backButton.setOnClickListener(clickListener);

        selectedContainer = view.findViewById(beauty.shop.sweet.snap.camera.R.id.selected_image_linear);
        footerCountButton = view.findViewById(beauty.shop.sweet.snap.camera.R.id.button_footer_count);

        deleteAllText = view.findViewById(beauty.shop.sweet.snap.camera.R.id.gallery_delete_all);
        removeAllText = view.findViewById(beauty.shop.sweet.snap.camera.R.id.gallery_remove_all);

        maxText = view.findViewById(beauty.shop.sweet.snap.camera.R.id.gallery_max);
        nextButton = view.findViewById(beauty.shop.sweet.snap.camera.R.id.gallery_next);
        countText = view.findViewById(beauty.shop.sweet.snap.camera.R.id.tv_count);

        spinnerGroup = view.findViewById(beauty.shop.sweet.snap.camera.R.id.spinnerGroup);
        spinnerText = view.findViewById(beauty.shop.sweet.snap.camera.R.id.textSpinnerGroup);
        spinnerArrow = view.findViewById(beauty.shop.sweet.snap.camera.R.id.imageSpinnerGroup);
        albumRecycler = view.findViewById(beauty.shop.sweet.snap.camera.R.id.recyclerGroupAlbum);

        // The footer count button, delete-all text, next button and count text all go to
        // clickListener. In ClickHandler, footer count, next and count lead to submitSelection,
        // and remove-all clears the selection.
        footerCountButton.setOnClickListener(clickListener);
        deleteAllText.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        countText.setOnClickListener(clickListener);
        removeAllText.setOnClickListener(clickListener);

        albumSpinner = view.findViewById(beauty.shop.sweet.snap.camera.R.id.spinner_lv);

        AnimationUtils.loadAnimation(getContext(), beauty.shop.sweet.snap.camera.R.anim.slide_right_to_left_for_start);

        albumSpinner = view.findViewById(beauty.shop.sweet.snap.camera.R.id.spinner_lv);

        // The max label shows maxCount through the gallery_lib_max format string. A later change
        // to maxCount does not update this text.
        maxText.setText(String.format(getString(beauty.shop.sweet.snap.camera.R.string.gallery_lib_max), maxCount));

        return view;
    }

    /**
     * Retrieves all albums and the images contained within them
     */
    @Override
    public void onResume() {
        // Runs on every resume, so albums and all adapters are rebuilt from a fresh query. The
        // selection lists survive because they are fields, and their per-image badges are
        // recounted below.
        super.onResume();

        // Save GridView scroll position before refresh
        if (gridView != null) {
            // The scroll position is read before the adapter is replaced. Failures are ignored and
            // leave the previous savedGridState in place.
            try { savedGridState = gridView.onSaveInstanceState(); } catch (Exception ignored) {}
        }
        albums = new ArrayList<>();
        // Bucket ids in the order their groups were added to albums. An inList index is therefore
        // also that bucket's index in albums.
        List<Integer> inList = new ArrayList<>();

        // query to get all images sorted by date-modified (descending)
        String orderBy = MediaStore.Images.ImageColumns.DATE_MODIFIED;
        // Passed in the selection slot of query rather than as a sort or grouping argument. The
        // loop below does its own per-bucket grouping by BUCKET_ID, so it does not depend on the
        // database merging rows.
        String groupBy = "1) GROUP BY 1,(2";
        String[] projection = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.DATA,
        };
        // A null cursor or an empty result both go to the else branch, which produces only the
        // empty summary group.
        Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, groupBy, null, orderBy + " DESC");

        // moveToFirst both tests for at least one row and positions the cursor, which the do-while
        // loop needs because it reads before advancing.
        if (imageCursor != null && imageCursor.moveToFirst()) {

            // Column indexes are looked up once, outside the row loop. getColumnIndex returns the
            // first match, so the repeated _ID in the projection resolves to a single index.
            int columnName = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int columnBucketId = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int columnId = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int columnOrientation = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            int columnPath = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            // Each row either extends an existing bucket's lists or starts a new AlbumGroup. A
            // fresh AlbumGroup is created for every row and is thrown away when the bucket already
            // exists.
            do {
                AlbumGroup album = new AlbumGroup();
                album.bucketId = imageCursor.getInt(columnBucketId);

                // List.contains boxes the int bucket id and compares Integer values, so equal ids
                // match even though they are separate objects.
                if (inList.contains(album.bucketId)) {

                    int index = inList.indexOf(album.bucketId);
                    album = albums.get(index);
                    album.ids.add(imageCursor.getLong(columnId));
                    // String.valueOf turns a null DATA value into the text "null" in paths.
                    // firstPath below keeps the raw getString result, which can be null.
                    album.paths.add(String.valueOf(imageCursor.getString(columnPath)));
                } else {
                    String nameBucket = imageCursor.getString(columnName);
                    // A bucket whose display name is exactly "0" is skipped entirely. In a
                    // do-while, continue jumps to the moveToNext condition, so the cursor still
                    // advances. A null name does not equal "0", so null-named buckets are kept.
                    if ("0".equalsIgnoreCase(nameBucket))
                        continue;
                    inList.add(album.bucketId);
                    album.name = nameBucket;
                    album.firstId = imageCursor.getLong(columnId);
                    album.ids.add(album.firstId);
                    album.paths.add(String.valueOf(imageCursor.getString(columnPath)));
                    album.firstPath = imageCursor.getString(columnPath);
                    albums.add(album);
                }
                // Runs for both branches, so orientations grows in step with ids and paths.
                // Skipped rows never reach it, which keeps the three lists aligned.
                album.orientations.add(imageCursor.getInt(columnOrientation));
            } while (imageCursor.moveToNext());
            List<AlbumItem> items = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                // One summary AlbumItem per album: name, image count, first id, first orientation
                // and first path. orientations.get(0) cannot fail because every group is created
                // with one entry.
                items.add(new AlbumItem(
                        activity,
                        albums.get(i).name,
                        albums.get(i).ids.size(),
                        true,
                        albums.get(i).firstId,
                        albums.get(i).orientations.get(0),
                        albums.get(i).firstPath));
            }

            // The summary group is appended last, so albums.get(albums.size() - 1) is always the
            // summary. With three buckets, indexes 0 to 2 are albums and index 3 is the summary.
            albums.add(new AlbumGroup());
            albums.get(albums.size() - 1).items = items;

            // Only real albums get per-image items. The bound size() - 1 keeps the summary group's
            // items from being overwritten.
            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = buildItems(i);
            }

        } else {
            // Reached with albums still empty, so the loops add nothing. The result is one summary
            // group with an empty items list and no real albums.
            List<AlbumItem> items = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                items.add(new AlbumItem(
                        activity,
                        albums.get(i).name,
                        albums.get(i).ids.size(),
                        true,
                        albums.get(i).firstId,
                        albums.get(i).orientations.get(0),
                        albums.get(i).firstPath));
            }
            albums.add(new AlbumGroup());
            albums.get(albums.size() - 1).items = items;
            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = buildItems(i);
            }
        }
        // Closed after all reads, including the empty-result path where moveToFirst returned
        // false.
        if (imageCursor != null) {
            imageCursor.close();
        }

        // Preserve previously selected items by updating selectedCount
        if (selectedIds != null && !selectedIds.isEmpty()) {
            // Counts start at zero in the rebuilt items. Each selected id adds one to the matching
            // item, so an image picked twice shows 2. Ids whose image is no longer in the query
            // are skipped because findPosition returns null.
            for (int sIdx = 0; sIdx < selectedIds.size(); sIdx++) {
                Point pos = findPosition(selectedIds.get(sIdx));
                if (pos != null) {
                    albums.get(pos.x).items.get(pos.y).selectedCount++;
                }
            }
        }

        // getView() must be non-null here. onResume runs after onCreateView has returned the
        // layout that contains gridView.
        gridView = getView().findViewById(beauty.shop.sweet.snap.camera.R.id.gridView);
        // The grid starts on the summary list. While showAlbums is true, a grid position equals an
        // album index in albums.
        gridAdapter = new GalleryGridAdapter(context, albums.get(albums.size() - 1).items, gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        // The spinner shares the summary list, so spinner position p also names albums.get(p).
        albumSpinnerAdapter = new GallerySpinnerAdapter(context, albums.get(albums.size() - 1).items, null);

        // The same AlbumClickHandler, built around this fragment, is handed to the album
        // RecyclerView adapter created below.
        AlbumClickHandler callback = new AlbumClickHandler(this);
        albumListAdapter = new GalleryAlbumAdapter(context, albums.get(albums.size() - 1).items, null, callback);

        getContext();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        albumRecycler.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that adapter content changes do not alter its own
        // dimensions, so it can skip relayout of itself.
        albumRecycler.setHasFixedSize(true);
        albumRecycler.setAdapter(albumListAdapter);

        albumSpinner.setAdapter(albumSpinnerAdapter);
        albumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Initially show album list, hide grid
        albumRecycler.setVisibility(View.VISIBLE);
        // The album list is shown and the grid hidden on every resume, regardless of showAlbums.
        gridView.setVisibility(View.GONE);

        // Restore last selected album view
        if (!showAlbums && albums != null && selectedAlbumIndex >= 0 && selectedAlbumIndex < albums.size()) {
            // The grid adapter is pointed back at the last opened album's items. The post defers
            // the scroll restore until after the next layout, when the rebuilt adapter has
            // produced cells to scroll through.
            gridAdapter.items = albums.get(selectedAlbumIndex).items;
            if (gridView != null) {
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (savedGridState != null) {
                            gridView.onRestoreInstanceState(savedGridState);
                        }
                    }
                });
            }
        }

        // Refreshes the grid with whichever items list it ended up holding: the summary, or the
        // restored album.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one item per image of real album index, with an empty name, count 0 and the flag
     * false. It relies on ids, paths and orientations having equal lengths. For the summary group
     * the lists are empty, so it returns an empty list.
     */
    public final List<AlbumItem> buildItems(int index) {
        List<AlbumItem> items = new ArrayList<>();
        AlbumGroup album = albums.get(index);
        List<Long> ids = album.ids;
        List<String> paths = album.paths;
        List<Integer> orientations = album.orientations;

        for (int i = 0; i < ids.size(); i++) {
            items.add(new AlbumItem(activity, "", 0, false, ids.get(i),
                    orientations.get(i), paths.get(i)));
        }
        return items;
    }

    /**
     * Handle back navigation with cleanup:
     * 1. Clear the replacing flag
     * 2. Remove this chooser from the fragment manager
     * 3. Remove the photo fragment if no stickers were added
     */
    public boolean onBackPressed() {
        // Cleanup happens only when a listener is set. Without one, this only resets singleSelect
        // and returns false.
        singleSelect = false;
        if (selectionListener != null) {
            ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().replacing = false;
            // The fragment is looked up by the tag galleryFragment in the host activity's manager
            // and removed only if it is a GalleryChooserFragment. Whether that is this instance is
            // not checked.
            Fragment galleryFrag = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
            Fragment galleryChooser = galleryFrag instanceof GalleryChooserFragment
                    ? (GalleryChooserFragment) galleryFrag : null;
            if (galleryChooser != null) {
                FragmentTransaction galleryTransaction = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().activity.getSupportFragmentManager().beginTransaction();
                galleryTransaction.remove(galleryChooser);
                // commit, unlike commitAllowingStateLoss used elsewhere in this class, can throw
                // if called after the activity has saved its state.
                galleryTransaction.commit();
            }

            // If no stickers were added, remove photoFragment
            if (((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment()
                    .stickerBitmaps.size() == 0
                    && z.a(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().activity)) {
                ((EditActivity) ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().activity).removeFragmentByTag("photoFragment");
            }
        }
        // Always false, whichever path ran.
        return false;
    }

    /**
     * Helper to find where in albums buckets this index is
     */
    public Point findPosition(long id) {
        // Scans real albums only, stopping before the summary group. It returns the first (album
        // index, position) whose item id matches, or null. The cost grows with the total image
        // count, and it is called once per selected id on resume and on remove-all.
        for (int x = 0; x < albums.size() - 1; x++) {
            List<AlbumItem> item = albums.get(x).items;
            for (int y = 0; y < item.size(); y++) {
                if (item.get(y).id == id)
                    return new Point(x, y);
            }
        }
        return null;
    }

    /**
     * Hands the selected images to the listener as stickers, or closes the chooser when there is no listener.
     */
    public void submitSelection() {

        // The selection lists are read as they are now. Nothing here clears them afterwards.
        int size = selectedIds.size();

        // With minCount 0 and nothing selected, 0 <= 0 triggers the toast, formatted with minCount
        // + 1 = 1, and the submit stops.
        if ( size <= minCount ) {
            Toast toast = Toast.makeText(context,
                    String.format(getString(beauty.shop.sweet.snap.camera.R.string.gallery_message_select_one), (minCount + 1))
                    , Toast.LENGTH_LONG);
            // Gravity.CENTER with offsets halved from the toast's defaults keeps it near the
            // screen middle.
            toast.setGravity(Gravity.CENTER,
                    toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }

        // convert ArrayList<Long> into long[], pick up original order
        long[] ids = new long[size];
        for (int i = 0; i < size; i++)
            ids[i] = selectedIds.get(i);
        int[] orientations = new int[size];
        for (int i = 0; i < size; i++)
            orientations[i] = selectedOrientations.get(i);

        if (selectionListener != null) {

            // Fresh AlbumItems are built from the selection lists in click order, one per
            // selection. A duplicate id therefore yields two items.
            List<AlbumItem> itemsSelectedToReceive = new ArrayList<>();

            // These are aliases of the fields, not copies. Changes to the selection lists would
            // show through them.
            List<Long> albumItemIds = selectedIds;
            List<String> albumItemPaths = selectedPaths;
            List<Integer> albumOrientations = selectedOrientations;

            for (int i = 0; i < albumItemIds.size(); i++) {
                itemsSelectedToReceive.add(new AlbumItem(activity,
                        "", 0, false,
                        albumItemIds.get(i),
                        albumOrientations.get(i),
                        albumItemPaths.get(i)
                ));
            }

            // Replace mode: only the first selected image is used, and the rest are ignored. The
            // host's replacing flag is cleared on this path whether or not a sticker was selected.
            if (((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().replacing) {

                Bitmap bitmap = itemsSelectedToReceive.get(0).getBitmap();
                AddPhotoDetailsFragment photoFragment = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment();

                if (photoFragment.replacing) {
                    // The sticker matrix is read before the bitmap is swapped and written back
                    // afterwards, so the new image takes the old one's position, scale and
                    // rotation.
                    if (photoFragment.selectedSticker != null) {
                            /* temp (to save the current sticker Matrix) */
                        Matrix temp = photoFragment.selectedSticker.getStickerMatrix();
                            /* setting the Bitmap of the chosen sticker */
                        photoFragment.selectedSticker.setBitmapSticker(bitmap);
                            /* setting matrix to the new sticker*/
                        photoFragment.selectedSticker.setMatix(temp);
                    }
                    photoFragment.replacing = false;
                }

                ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().replacing = false;
            } else {

                // Items are reordered by PhotoDetailsComparator, built with the host fragment,
                // before layout. So slot i in the switch below goes to the i-th item in sorted
                // order, not in click order.
                Collections.sort(itemsSelectedToReceive, new PhotoDetailsComparator(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment()));

                ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().maskBitmap = BitmapFactory.decodeResource(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().getResources(), beauty.shop.sweet.snap.camera.R.drawable.ic_delete);
                ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().overlayBitmap = BitmapFactory.decodeResource(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().getResources(), beauty.shop.sweet.snap.camera.R.drawable.ic_zoom);

                // matrixes.get(i) pairs with itemsSelectedToReceive.get(i) in the sticker loop, so
                // each case must add exactly one matrix per item, in order.
                List<Matrix> matrixes = new ArrayList<>();
                PointF canvasCenter = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.getCenterPoint();
                float canvasWidth = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.availableWidth;
                float canvasOffsetFirst = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.offsetY;

                PointF cornerPoint = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.getCornerPoint();
                // Usable canvas height from the offsetY top edge to the corner point. For example,
                // offsetY 100 and corner y 1300 give 1200.
                float canvasHeight = cornerPoint.y - canvasOffsetFirst;

                // 12 to 15 selected images get no layout and no stickers
                addStickers:
                {
                // The count chooses a fixed layout. Cases 3 and 4 use a top row at canvasHeight /
                // 5, and cases 5 to 11 use canvasHeight / 7.5; each adds offsetY. The lower row
                // sits at canvasHeight / 1.5 + offsetY.
                switch ( itemsSelectedToReceive.size() ) {

                    case 1:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();
                            float constantImagemax = 0;

                            // Landscape images get a larger cap (fitWidth / 2.5) than portrait or
                            // square ones (fitWidth / 4). With fitWidth 1000, the caps are 400 and
                            // 250 px.
                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            Matrix matrix = new Matrix();
                            float scaleY = 0;
                            float scaleX = 0;

                            // Only images wider than the cap are shrunk. Narrower ones stay at
                            // scale 1, even if their height is large.
                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                // Algebraically this is max / width, the same as scaleX, so the
                                // aspect ratio is kept. Example: a 2000x1000 landscape image with
                                // cap 400 gives scaleX = 0.2 and scaleY = (0.5 * 400) / 1000 =
                                // 0.2, so 400x200.
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();
                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;
                                matrix.preScale(scaleX, scaleY);
                            }

                            // The single image is centred by shifting its scaled half-size off the
                            // canvas centre point.
                            matrix.postTranslate(canvasCenter.x - ((bitmap.getWidth() * scaleX) / 2), canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2));

                            matrixes.add(matrix);
                        }

                        break;


                    case 2:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();
                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            Matrix matrix = new Matrix();
                            float scaleY = 0, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();
                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;
                                matrix.preScale(scaleX, scaleY);
                            }

                            // Two images side by side with three equal gaps. gap = (canvasWidth -
                            // 2w) / 3 using this image's scaled width w. With canvasWidth 1000 and
                            // w 400, gap is about 66.7 and the first left edge is 66.7.
                            if (i == 0) {
                                matrix.postTranslate(((((canvasWidth - ((bitmap.getWidth() * scaleX) * 2) ) / 3) * (i + 1))), canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2));
                            } else {
                                // The second image starts at 2 * gap + w. In the example that is
                                // about 533.3, leaving about 66.7 at the right. Both are
                                // vertically centred. Gaps are equal only when both scaled widths
                                // match, since each uses its own width.
                                matrix.postTranslate(((((canvasWidth - ((bitmap.getWidth() * scaleX) * 2) ) / 3) * (i + 1)) + (bitmap.getWidth() * scaleX)), canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2));
                            }

                            matrixes.add(matrix);
                        }

                        break;


                    case 3:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();
                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            // Top row y for three or four images. With canvasHeight 1200 and
                            // offsetY 100, it is 1200 / 5 + 100 = 340.
                            float canvasTopOffsetFirst = canvasHeight / 5f;
                            canvasTopOffsetFirst += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }

                            // Indexes 0 and 1 reuse the two-column x formula on the top row.
                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFirst);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFirst);
                            }

                            if (i == 2) {
                                // The third image is horizontally centred on the lower row. With
                                // the example numbers, its y is 1200 / 1.5 + 100 = 900.
                                matrix.postTranslate(canvasCenter.x - ((bitmap.getWidth() * scaleX) / 2), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            matrixes.add(matrix);
                        }

                        break;


                    case 4:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();

                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            float canvasTopOffsetFirst = canvasHeight / 5f;
                            canvasTopOffsetFirst += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }


                            // A 2x2 grid: indexes 0 and 1 on the top row, and 2 and 3 on the lower
                            // row using the same left (gap) and right (2 * gap + w) columns.
                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFirst);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFirst);

                            }

                            if (i == 2) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 3) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            matrixes.add(matrix);
                        }

                        break;


                    case 5:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();

                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            // Five or more images start higher. With canvasHeight 1200 and offsetY
                            // 100, the top row is at 1200 / 7.5 + 100 = 260.
                            float canvasTopOffsetFive = canvasHeight / 7.5f;
                            canvasTopOffsetFive += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }


                            // Two on top, index 2 centred on the canvas in both axes, and indexes
                            // 3 and 4 in the left and right columns of the lower row.
                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFive);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFive);

                            }

                            if (i == 2) {
                                // The middle image is centred by its own scaled half-size, as in
                                // the single-image case.
                                matrix.postTranslate(canvasCenter.x - ((bitmap.getWidth() * scaleX) / 2), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 3) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 4) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            matrixes.add(matrix);
                        }

                        break;


                    case 6:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();
                            float constantImagemax = 0;

                            if (bitmap.getWidth() > bitmap.getHeight())
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            // Three rows of two: top at canvasHeight / 7.5 + offsetY, middle
                            // vertically centred on the canvas, bottom at canvasHeight / 1.5 +
                            // offsetY.
                            float canvasTopOffsetFive = canvasHeight / 7.5f;
                            canvasTopOffsetFive += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }


                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFive);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFive);
                            }

                            if (i == 2) {
                                // Middle row, left column: x = gap, with y centring this image's
                                // scaled height on the canvas centre.
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 3) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 4) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 5) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            matrixes.add(matrix);
                        }

                        break;

                    // Same six slots as case 6, plus a seventh at index 6.
                    case 7:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();

                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            float canvasTopOffsetFive = canvasHeight / 7.5f;
                            canvasTopOffsetFive += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }


                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFive);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFive);
                            }

                            if (i == 2) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 3) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 4) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 5) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            // Index 6 gets the same right-column middle-row translation as index
                            // 3, so the two images start on the same spot.
                            if (i == 6) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            matrixes.add(matrix);
                        }

                        break;

                    // Same slots as case 7, but indexes 6 and 7 are also rotated.
                    case 8:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();

                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            float canvasTopOffsetFive = canvasHeight / 7.5f;
                            canvasTopOffsetFive += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }


                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFive);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFive);
                            }

                            if (i == 2) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 3) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 4) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 5) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 6) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                                // postRotate after postTranslate turns the already-placed image by
                                // 20 degrees around the point (w / 2, h / 2) in canvas
                                // coordinates, using this image's scaled size.
                                matrix.postRotate(20, (bitmap.getWidth() * scaleX) / 2, (bitmap.getHeight() * scaleY) / 2);
                            }

                            if (i == 7) {
                                // Index 7 is placed at x = gap + w on the middle row, then rotated
                                // by -20 degrees around a pivot computed from the right-column x
                                // and canvas centre y.
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                                matrix.postRotate(-20, (((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX)) / 2, canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2) / 2);
                            }

                            matrixes.add(matrix);
                        }

                        break;


                    // Counts 9, 10 and 11 share one layout. The loop runs only up to the actual
                    // count, so count 9 uses indexes 0 to 8 and count 11 uses indexes 0 to 10.
                    case 9:
                    case 10:
                    case 11:

                        for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                            Bitmap bitmap = itemsSelectedToReceive.get(i).getBitmap();

                            float constantImagemax = 0;

                            if ( bitmap.getWidth() > bitmap.getHeight() )
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 2.5f;
                            else
                                constantImagemax = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().canvasView.fitWidth / 4f;

                            float canvasTopOffsetFive = canvasHeight / 7.5f;
                            canvasTopOffsetFive += canvasOffsetFirst;

                            Matrix matrix = new Matrix();
                            float scaleY, scaleX = 0;

                            if (bitmap.getWidth() > constantImagemax) {
                                scaleX = constantImagemax / bitmap.getWidth();
                                scaleY = ((float) bitmap.getHeight() / (float) bitmap.getWidth() * constantImagemax) / (float) bitmap.getHeight();

                                matrix.preScale(scaleX, scaleY);
                            } else {
                                scaleY = scaleX = 1;

                                matrix.preScale(scaleX, scaleY);
                            }


                            if (i == 0) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1), canvasTopOffsetFive);
                            }

                            if (i == 1) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * (i + 1) + (bitmap.getWidth() * scaleX), canvasTopOffsetFive);
                            }

                            if (i == 2) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 3) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 4) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 5) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (float) ((canvasHeight / 1.5f) + canvasOffsetFirst));
                            }

                            if (i == 6) {
                                // Unlike case 8, indexes 6 and 7 here are translated only, with no
                                // rotation.
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 7) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) + (bitmap.getWidth() * scaleX), (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)));
                            }

                            if (i == 8) {
                                // Index 8 sits 30 px left of the right column and one scaled image
                                // height above the middle row.
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) * 2 + (bitmap.getWidth() * scaleX) - 30, (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)) - bitmap.getHeight() * scaleY);
                            }

                            if (i == 9) {
                                // Indexes 9 and 10 get the same translation: 30 px left of x = gap
                                // + w and one scaled image height below the middle row.
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) + (bitmap.getWidth() * scaleX) - 30, (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)) + bitmap.getHeight() * scaleY);
                            }

                            if (i == 10) {
                                matrix.postTranslate(((canvasWidth - ((bitmap.getWidth() * scaleX) * 2)) / 3) + (bitmap.getWidth() * scaleX) - 30, (canvasCenter.y - ((bitmap.getHeight() * scaleY) / 2)) + bitmap.getHeight() * scaleY);
                            }

                            matrixes.add(matrix);
                        }

                        break;

                    case 12:


                    case 13:


                    case 14:


                    case 15:

                        // The labeled break leaves the whole addStickers block, so neither layout
                        // nor sticker creation runs. Execution continues at the chooser removal
                        // below.
                        break addStickers;

                    default:

                        break;
                }

                Bitmap bitmap;

                // For each item in sorted order, getBitmap is called again for the sticker. The
                // bitmap is paired with its layout matrix, selected in the host, added to
                // textAndStickerViewContainer and recorded in stickerBitmaps.
                for (int i = 0; i < itemsSelectedToReceive.size(); i++) {

                    Matrix matrix = matrixes.get(i);
                    bitmap = itemsSelectedToReceive.get(i).getBitmap();

                    // Each sticker shares the host's maskBitmap and overlayBitmap, which were
                    // decoded just above from ic_delete and ic_zoom.
                    StickerView stickerView = new StickerView(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().context, bitmap, null, ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().maskBitmap, ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().overlayBitmap, "", "");
                    stickerView.setTextAndStickerSelectedListner(new TextAndStickerSelectedListener(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().textAndStickerViewContainer));
                    stickerView.setStickerViewEditModeListener(((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().stickerListener);
                    // The layout matrix is applied before selectSticker and addView, so the
                    // sticker is added already positioned.
                    stickerView.setMatix(matrix);
                    ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().selectSticker(stickerView);
                    ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().textAndStickerViewContainer.addView(stickerView);
                    ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().stickerBitmaps.put(stickerView, stickerView.getSavedStickerBitmap());
                }
                }
            }

            // Remove GalleryChooser from the fragment manager
            Fragment galleryFragAfter = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
            // After either replace or add, the fragment tagged galleryFragment is removed if it is
            // a GalleryChooserFragment, as in onBackPressed.
            Fragment galleryChooser = galleryFragAfter instanceof GalleryChooserFragment
                    ? (GalleryChooserFragment) galleryFragAfter : null;
            if (galleryChooser != null) {
                FragmentTransaction galleryTransaction = ((AddPhotoDetailsFragment.GalleryListener) selectionListener).getFragment().activity.getSupportFragmentManager().beginTransaction();
                galleryTransaction.remove(galleryChooser);
                galleryTransaction.commit();
            }

        } else {
            // Without a listener, this fragment removes itself. commitAllowingStateLoss avoids the
            // state-loss exception, and any other exception is ignored, leaving the fragment in
            // place.
            try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            } catch (Exception ignored) {}
        }
    }

    /**
     * A grid click either opens the album at that position, while showAlbums is true, or selects
     * the image at that position in the open album.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        if (showAlbums) {

            // The grid is set to three columns before it switches to the album's per-image items.
            // smoothScrollToPosition(0) starts the new album at the top.
            gridView.setNumColumns(3);
            gridAdapter.items = albums.get(position).items;
            gridAdapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(0);
            showAlbums = false;
            selectedAlbumIndex = position;
        } else {
            // Check max item count
            if (selectedContainer.getChildCount() >= maxCount) {
                // Shown when the number of footer views has already reached maxCount. With
                // maxCount 10 and ten footers, an eleventh click only shows this toast and selects
                // nothing.
                Toast toast = Toast.makeText(context, String.format(getString(beauty.shop.sweet.snap.camera.R.string.gallery_no_more),
                        maxCount), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            } else {
                // In single-select mode, one existing selection blocks any further pick, even
                // below maxCount.
                if (singleSelect && selectedIds != null && selectedIds.size() >= 1) {
                    Toast.makeText(activity, String.format(getString(beauty.shop.sweet.snap.camera.R.string.gallery_no_more), 1), Toast.LENGTH_SHORT).show();
                    return;
                }

                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // The footer is inflated without a parent and is added to selectedContainer only
                // if the bounds check below passes. Otherwise it is dropped.
                View footer = layoutInflater.inflate(beauty.shop.sweet.snap.camera.R.layout.layout_footer_item, null);

                ImageView imageView_delete = footer.findViewById(beauty.shop.sweet.snap.camera.R.id.imageView_delete);
                // The delete icon shares clickListener. ClickHandler finds the footer as the
                // icon's parent and uses the footer's index to know which selection to remove.
                imageView_delete.setOnClickListener(clickListener);

                ImageView imageView = footer.findViewById(beauty.shop.sweet.snap.camera.R.id.imageView);
                Bitmap bitmap = null;
                // The position must fall inside the open album's ids. A failed check leaves the
                // selection lists, footers and badges unchanged.
                if ( selectedAlbumIndex >= 0
                        && selectedAlbumIndex < albums.size()
                        && position >= 0
                        && position < albums.get( selectedAlbumIndex ).ids.size() ) {
                    // All three selection lists are appended here together, keeping them
                    // index-aligned with the footer added at selectedContainer.addView below.
                    long id_selected = albums.get( selectedAlbumIndex ).ids.get( position );
                    selectedIds.add(id_selected);
                    String path = albums.get( selectedAlbumIndex ).paths.get( position );
                    selectedPaths.add(path);
                    selectedOrientations.add(albums.get( selectedAlbumIndex ).orientations.get( position ));

                    /** Thumbnail Bitmap **/
                    int orientation = albums.get(selectedAlbumIndex).orientations.get(position);
                    Context context_ = context;
                    if (context_ != null) {
                        Bitmap thumbnailBitmap = null;
                        try {
                            // The MINI_KIND thumbnail of the image id comes from MediaStore. Any
                            // exception leaves thumbnailBitmap null, and the footer is then added
                            // without an image.
                            thumbnailBitmap = MediaStore.Images.Thumbnails.getThumbnail(
                                    context_.getContentResolver(),
                                    id_selected,
                                    MediaStore.Images.Thumbnails.MINI_KIND,
                                    null
                            );
                        }
                        catch (Exception ex) {}

                        if (thumbnailBitmap != null) {
                            Matrix thumbMatrix = new Matrix();

                            // Only the orientation values 90, 180 and 270 rotate. Any other
                            // non-zero value still goes through createBitmap with an identity
                            // matrix.
                            if (orientation != 0) {
                                if (orientation == 90)
                                    thumbMatrix.postRotate(90);
                                else if (orientation == 180)
                                    thumbMatrix.postRotate(180);
                                else if (orientation == 270)
                                    thumbMatrix.postRotate(270);
                                // createBitmap may hand back the source bitmap itself when nothing
                                // changes, which is why the identity check below decides whether
                                // to recycle.
                                bitmap = Bitmap.createBitmap(thumbnailBitmap, 0, 0, thumbnailBitmap.getWidth(), thumbnailBitmap.getHeight(), thumbMatrix, true);
                            }

                            // The thumbnail is recycled only when a distinct rotated copy replaced
                            // it. When no rotation happened, it is used directly.
                            if (bitmap == null) {
                                bitmap = thumbnailBitmap;
                            } else if (!(bitmap == thumbnailBitmap)) {
                                thumbnailBitmap.recycle();
                            }
                        }

                    }

                    if (bitmap != null)
                        imageView.setImageBitmap(bitmap);

                    // The footer is appended last, so its child index equals the index of the
                    // entries just added to the selection lists.
                    selectedContainer.addView(footer);

                    // Update footer count
                    footerCountButton.setText("" + selectedContainer.getChildCount());
                    // The footer button shows the count alone, deleteAllText shows "(n)", and
                    // countText shows "ADD (n)", all taken from the footer count.
                    deleteAllText.setText("(" + selectedContainer.getChildCount() + ")");
                    String addCountText = "ADD (" + selectedContainer.getChildCount() + ")";
                    countText.setText(addCountText);

                    // Update per-item selected count badge
                    gridAdapter.items.get(position).selectedCount++;
                    // v is the clicked grid cell. Its badge shows the item's updated
                    // selectedCount, and the badge and choose marker are made visible on the first
                    // pick.
                    TextView tvSelectedCount = v.findViewById(beauty.shop.sweet.snap.camera.R.id.textViewSelectedItemCount);
                    View viewChoose = v.findViewById(beauty.shop.sweet.snap.camera.R.id.choose);
                    tvSelectedCount.setText("" + gridAdapter.items.get(position).selectedCount);
                    if (tvSelectedCount.getVisibility() == View.INVISIBLE) {
                        tvSelectedCount.setVisibility(View.VISIBLE);
                        viewChoose.setVisibility(View.VISIBLE);
                    }
                    // Auto-submit after the selection when requested
                    if (pendingSubmit) {
                        pendingSubmit = false;
                        submitSelection();
                    }
                }
            }
        }
    }

    /**
     * Clicks handling
     */
    public class ClickHandler implements View.OnClickListener {

        /**
         * The checks are separate ifs rather than else-ifs, but each clicked view has one id, so
         * at most one branch runs.
         */
        @Override
        public void onClick(View v) {

            // ids from the fragment layout and from footer layouts are compared in the same
            // method, because one listener serves both.
            int id = v.getId();

            if (id == beauty.shop.sweet.snap.camera.R.id.gallery_header_back_button)
                GalleryChooserFragment.this.onBackPressed();

            if (id == beauty.shop.sweet.snap.camera.R.id.imageView_delete) {

                // The delete icon's parent is taken to be the footer view. The footer's index
                // within its own parent is used as the selection index.
                View itemFooter = (View) v.getParent();
                if (itemFooter != null && itemFooter.getParent() != null) {

                    ViewGroup parent = (ViewGroup) itemFooter.getParent();
                    // The index is read before removeView, because after removal the footer no
                    // longer has a position.
                    int pos = parent.indexOfChild(itemFooter);
                    selectedContainer.removeView(itemFooter);
                    footerCountButton.setText("" + selectedContainer.getChildCount());
                    deleteAllText.setText("(" + selectedContainer.getChildCount() + ")");
                    // After a single delete, countText shows "(n)", while picks and remove-all
                    // write "ADD (n)".
                    countText.setText("(" + selectedContainer.getChildCount() + ")");

                    // pos is an int, so List.remove(int) removes by index and returns the Long id,
                    // rather than removing a matching value. The three lists lose the same index,
                    // which keeps them aligned with the footers.
                    long id_selected_remove = selectedIds.remove(pos);
                    selectedPaths.remove(pos);
                    selectedOrientations.remove(pos);
                    // The image's badge count is reduced by one for this one selection. If the
                    // image was picked twice, the other footer still keeps it at 1 or more.
                    Point pt = findPosition(id_selected_remove);
                    if (pt != null) {
                        albums.get(pt.x).items.get(pt.y).selectedCount--;
                        int selectedCount = albums.get(pt.x).items.get(pt.y).selectedCount;
                        // Update grid badge if on same view
                        if (albums.get(pt.x).items == gridAdapter.items) {
                            // Badge views are touched only for positions inside the visible range.
                            // Off-screen cells take their counts from the items when they are next
                            // bound.
                            if (gridView.getFirstVisiblePosition() <= pt.y && pt.y <= gridView.getLastVisiblePosition()) {
                                View gridItem = gridView.getChildAt(pt.y);
                                if (gridItem != null) {
                                    TextView tvSel = gridItem.findViewById(beauty.shop.sweet.snap.camera.R.id.textViewSelectedItemCount);
                                    tvSel.setText("" + selectedCount);
                                    if (selectedCount <= 0 && tvSel.getVisibility() == View.VISIBLE) {
                                        tvSel.setVisibility(View.INVISIBLE);
                                        gridView.getChildAt(pt.y).findViewById(beauty.shop.sweet.snap.camera.R.id.choose).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Clears every footer, then decrements each selected id once. An image picked twice
            // loses 2, and every badge returns to its count before selection.
            if (id == beauty.shop.sweet.snap.camera.R.id.gallery_remove_all) {

                if (selectedContainer != null) {
                    selectedContainer.removeAllViews();

                    if (selectedIds != null && selectedIds.size() > 0) {
                        // This loop must run before the clear calls below, which empty the lists
                        // it reads.
                        for (int i = 0; i < selectedIds.size(); i++) {
                            Point pt = findPosition(selectedIds.get(i));
                            if (pt != null) {
                                albums.get(pt.x).items.get(pt.y).selectedCount--;
                                int selectedCount = albums.get(pt.x).items.get(pt.y).selectedCount;
                                if (albums.get(pt.x).items == gridAdapter.items) {
                                    if (gridView.getFirstVisiblePosition() <= pt.y && pt.y <= gridView.getLastVisiblePosition()) {
                                        View gridItem = gridView.getChildAt(pt.y);
                                        if (gridItem != null) {
                                            TextView tvSel = gridItem.findViewById(beauty.shop.sweet.snap.camera.R.id.textViewSelectedItemCount);
                                            tvSel.setText("" + selectedCount);
                                            if (selectedCount <= 0 && tvSel.getVisibility() == View.VISIBLE) {
                                                tvSel.setVisibility(View.INVISIBLE);
                                                gridView.getChildAt(pt.y).findViewById(beauty.shop.sweet.snap.camera.R.id.choose).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The three lists are cleared together, so they stay aligned with the now
                    // empty footer container.
                    selectedIds.clear();
                    selectedPaths.clear();
                    selectedOrientations.clear();
                    footerCountButton.setText("" + selectedContainer.getChildCount());
                    deleteAllText.setText("(" + selectedContainer.getChildCount() + ")");
                    String removeCountText = "ADD (" + selectedContainer.getChildCount() + ")";
                    countText.setText(removeCountText);

                    // After clearing, the max label and deleteAllText are made visible. The
                    // counters read 0, (0) and ADD (0).
                    getView().findViewById(beauty.shop.sweet.snap.camera.R.id.gallery_max).setVisibility(View.VISIBLE);
                    deleteAllText.setVisibility(View.VISIBLE);
                }
            }

            // Tapping the footer count, next or count control goes to submitSelection, which
            // enforces minCount and can show a toast instead.
            if (id == beauty.shop.sweet.snap.camera.R.id.button_footer_count || id == beauty.shop.sweet.snap.camera.R.id.gallery_next || id == beauty.shop.sweet.snap.camera.R.id.tv_count) {
                submitSelection();
            }
        }

    }

    /**
     * Callback for clicks in the album list
     */
    public class AlbumClickCallback {

        /**
         * Opens album position from the album list. It rejects null albums and out-of-range
         * positions, though the summary index albums.size() - 1 passes this check.
         */
        public void onItemClick(int position) {

            if (albums == null || position < 0 || position >= albums.size()) {
                return;
            }

            // The grid switches to the album's items and scrolls to the top. showAlbums becomes
            // false, so later grid clicks select images.
            gridAdapter.items = albums.get(position).items;
            gridAdapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(0);
            showAlbums = false;

            // Recorded so that onItemClick reads ids, paths and orientations from this album, and
            // so that onResume can restore it.
            selectedAlbumIndex = position;

            // Update spinner
            albumSpinner.setSelection(position);

            // Show grid, hide recycler
            albumRecycler.setVisibility(View.GONE);
            // The list is hidden and the grid shown, which reverses the visibility onResume sets.
            gridView.setVisibility(View.VISIBLE);
        }

    }
}
