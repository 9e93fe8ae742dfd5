/*
 * Lists aspect-ratio choices from the host fragment's ratioItems; every use here casts host to
 * FitRatioHost. Binding shows one of three things: an icon for a named format, a "free" box for
 * the name "0", or a box sized to the item's w:h ratio. Each parsed ratio is stored in ratios by
 * position. A row tap moves the selection border, copies the item's width and height into the
 * fragment and rescales its preview.
 */
package app.ratio;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.internal.ads.zzaao;
import com.solvalor.newpiceditorrepo.ui.fit.FitFragment;

import app.background.gallery.FitRatioHost;
import app.background.gallery.pattern.RatioItem;

public class RatioAdapter extends RecyclerView.Adapter {


    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder relies on it, so binding must
     * follow at least one holder creation.
     */
    public Context context;
    /**
     * Position of the bordered row; -1 means none.
     */
    public int selectedIndex = -1;
    public int previousIndex = -1;
    /**
     * Box edge in pixels, 25 dp at the screen's density, set on each onCreateViewHolder.
     */
    public int itemSize;
    /**
     * Holds width/height per position. Its length is fixed from ratioItems in the constructor, and
     * entries stay 0 until their row is bound.
     */
    public float[] ratios;

    public RatioHost host;



    public RatioAdapter(RatioHost host) {
       this.host = host;
       ratios = new float[((FitRatioHost) host).fragment.ratioItems.size()];
    }



    /**
     * Marker type only; the adapter always casts it to FitRatioHost.
     */
    public interface RatioHost{

    }

    @Override
    public int getItemCount() {
        return ((FitRatioHost) host).fragment.ratioItems.size();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RatioViewHolder holder = (RatioViewHolder) viewHolder;
        RatioItem data = ((FitRatioHost) host).fragment.ratioItems.get(position);
        String prepix = data.name;
        String postfix = data.ratio;
        holder.ratioLabel.setText(prepix);

        if(selectedIndex == position){
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.border_blue));
        }
        else{
            holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // Holders are reused, so the icon and the box are both hidden first, and each case shows
        // only the one it needs.
        holder.iconButton.setVisibility(View.INVISIBLE);
        holder.ratioView.setVisibility(View.INVISIBLE);
        float ratioF;

        switch (prepix){
            case "Portrait":
                holder.iconButton.setVisibility(View.VISIBLE);
                holder.iconButton.setBackground(context.getResources().getDrawable(R.drawable.ic_portrait));

                break;
            case "Story":
                holder.iconButton.setVisibility(View.VISIBLE);
                holder.iconButton.setBackground(context.getResources().getDrawable(R.drawable.ic_story));
                break;

            case "Facebook":
                holder.iconButton.setVisibility(View.VISIBLE);
                holder.iconButton.setBackground(context.getResources().getDrawable(R.drawable.ic_fb_ratio));
                break;

            case "Pinterest":
                holder.iconButton.setVisibility(View.VISIBLE);
                holder.iconButton.setBackground(context.getResources().getDrawable(R.drawable.ic_pinterest));
                break;

            case "Twitter":
                holder.iconButton.setVisibility(View.VISIBLE);
                holder.iconButton.setBackground(context.getResources().getDrawable(R.drawable.ic_twitter_ratio));
                break;

            case "Youtube":
                holder.iconButton.setVisibility(View.VISIBLE);
                holder.iconButton.setBackground(context.getResources().getDrawable(R.drawable.ic_youtube));
                break;

            // Name "0" stands for the free ratio: the label becomes "free" and the method returns
            // early, skipping setRatio.
            case "0":
                ratios[0] = 1;
                holder.ratioLabel.setText("free");
                holder.ratioView.setBackgroundResource(R.drawable.background_free_ratio);
                return;

            default:
                // plain ratio: size the preview box to the ratio
                holder.ratioView.setVisibility(View.VISIBLE);
                // The ratio text has the form "w:h". Example: ratio "16:9" gives 16/9 ≈ 1.78.
                // That yields a box height of itemSize/1.78.
                int colonIndex = indexOfColon(postfix);
                ratioF = Float.parseFloat(postfix.substring(0, colonIndex))
                        / Float.parseFloat(postfix.substring(colonIndex + 1, postfix.length()));
                holder.ratioView.getLayoutParams().height = (int) (itemSize / ratioF);
                holder.ratioView.getLayoutParams().width = itemSize;
                ratios[position] = ratioF;
                return;
        }

        // Only the named-icon cases reach here. Their ratio comes from the item's text, so "9:16"
        // stores 0.5625.
        setRatio(postfix, position );


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View avatarView = LayoutInflater.from(context).inflate(R.layout.item_ratio_new, parent, false);


        // On a 3x-density screen, 25 dp is 75 px.
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        return new RatioViewHolder(avatarView);

    }

    public class RatioViewHolder extends RecyclerView.ViewHolder{

        public ConstraintLayout rootLayout;
        public ImageButton iconButton;
        public Button ratioView;
        public TextView ratioLabel;


        public RatioViewHolder(@NonNull View itemView){
            super(itemView);

            iconButton = (ImageButton) itemView.findViewById(R.id.imvbtn);
            ratioView = (Button) itemView.findViewById(R.id.btn);
            ratioLabel = itemView.findViewById(R.id.textRatio);

            rootLayout = itemView.findViewById(R.id.root);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows rows that have moved since
                    // binding.
                    int index = getAdapterPosition();
                    ((FitRatioHost) host).fragment.ratioAdapter.selectIndex(index);
                    RatioItem ratio = ((FitRatioHost) host).fragment.ratioItems.get(index);
                    ((FitRatioHost) host).fragment.ratioWidth = ratio.width;
                    ((FitRatioHost) host).fragment.ratioHeight = ratio.height;
                    FitFragment.PreviewScaler.scale(((FitRatioHost) host).fragment.previewView, zzaao.b, zzaao.a_4);

                }
            });
        }
    }
    /**
     * Returns the first ':' index, so "4:5" gives 1. With no colon it returns 0; the part before
     * the colon is then an empty substring, and Float.parseFloat throws NumberFormatException.
     */
    public final int indexOfColon(String r){
        char[] letters = r.toCharArray();
        for(int i = 0; i < letters.length; i++){
            if(letters[i] == ':'){
                return i;
            }
        }
        return 0;
    }


    private void selectIndex(int index){
        // The old selection is saved before being overwritten so both rows can be redrawn and the
        // border moves from one to the other.
        previousIndex = selectedIndex;
        selectedIndex = index;

        notifyItemChanged(previousIndex);
        notifyItemChanged(selectedIndex);
        
    }

    /**
     * "4:5" splits at index 1 into 4 and 5, storing 0.8 at position; position must be below
     * ratios.length.
     */
    public void setRatio(String ratio, int position){
        int colonIndex = indexOfColon(ratio);
        float first = Float.parseFloat(ratio.substring(0, colonIndex));
        float last = Float.parseFloat(ratio.substring( colonIndex+ 1, ratio.length()));
        ratios[position] = first/last;

    }


}
