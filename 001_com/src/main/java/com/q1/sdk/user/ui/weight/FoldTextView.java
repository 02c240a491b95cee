/*
 * Shows a list of strings in a grid that can fold down to its first row and unfold to all rows.
 * setTextList loads the items and, on its first call only, decides whether folding is needed.
 * Clicking the icon or the list starts a background thread that steps the row count one row every
 * 20 ms. Each step is posted as a Message to a Handler, which sets the adapter's max count to rows
 * times columns on the thread that built the view. The fold icon turns 180 degrees each way.
 * setColumn must run before the first setTextList for rowCount to match the grid.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.StringAdapter;
import com.q1.sdk.user.adapter.decoration.MyDecoration;

import java.util.ArrayList;

public class FoldTextView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    public View foldContainer;
    public FoldViewHolder holder;
    /**
     * Full row count, set only when setTextList enables folding; otherwise it stays 0.
     */
    public int rowCount=0;
    public StringAdapter adapter;
    public GridLayoutManager layoutManager;
    public int visibleRows=1;
    public int columns=1;
    /**
     * Cleared after the first setTextList, so later calls only replace the items and leave the
     * fold state and rowCount unchanged.
     */
    public boolean textListPending=true;
    public RotateAnimation expandAnimation;
    public RotateAnimation collapseAnimation;
    public boolean expanded=false;
    /**
     * These values are written into each Message, but handleMessage does not read msg.what.
     */
    public final int expandMsgWhat = 1;
    public final int collapseMsgWhat = 2;

    public FoldTextView(Context context) {
        super(context);
        initViews();
    }
    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the view, so setMaxCount
     * runs there, not on the worker threads.
     */
    public Handler handler=new Handler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 2043, new Class[]{Message.class}, void.class).isSupported) { return; }
            // msg.obj holds the boxed row count sent by the worker. For 2 rows in 4 columns, the
            // max count becomes 8.
            int delta=(int)msg.obj;
            if(adapter != null) {
                adapter.setMaxCount(delta*columns);
            }
        }
    };

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2040, new Class[]{}, void.class).isSupported) { return; }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams layout=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams
                .WRAP_CONTENT);
        // Because the layout is inflated with no parent, its own root layout params are dropped;
        // the MATCH_PARENT/WRAP_CONTENT params are supplied on addView instead.
        foldContainer=inflater.inflate(R.layout.q1_user_view_widget_foldtextview,null);
        addView(foldContainer,layout);
        // Both rotations turn about the icon's centre for 300 ms. fillAfter keeps the final angle,
        // so the icon stays flipped between clicks.
        expandAnimation=new RotateAnimation(0,180, Animation.RELATIVE_TO_SELF,0.5f,Animation
                .RELATIVE_TO_SELF,0.5f);
        expandAnimation.setDuration(300);
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(180,0, Animation.RELATIVE_TO_SELF,0.5f,Animation
                .RELATIVE_TO_SELF,0.5f);
        collapseAnimation.setDuration(300);
        collapseAnimation.setFillAfter(true);

        // The holder looks up its views within this layout, so it must be created after
        // foldContainer is added.
        holder = new FoldViewHolder(this);
        layoutManager = new GridLayoutManager(getContext(), columns);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.addItemDecoration(new MyDecoration(columns, 8));
        adapter = new StringAdapter();
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool recycledViewPool=new RecyclerView.RecycledViewPool();
        // Keeps up to 10 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0,10);
        holder.recyclerView.setRecycledViewPool(recycledViewPool);
    }

    public void setColumn(int column){
        if (PatchProxy.proxy(new Object[]{column}, this, patchRedirect, false, 2041, new Class[]{int.class}, void.class).isSupported) { return; }
        this.columns=column;
        if(layoutManager!=null){
            // Only the layout manager's span count follows this value. MyDecoration keeps the
            // column count it was built with in initViews.
            layoutManager.setSpanCount(column);
        }
    }

    public void setTextList(ArrayList<String> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 2042, new Class[]{ArrayList.class}, void.class).isSupported) { return; }
        // items must not be null, because size() is called on it below whenever the first-call
        // setup still runs.
        if ( adapter != null ) adapter.setItems(items);
        if(!textListPending) return;
        int itemCount=items.size();
        // Folding applies only when the item count exceeds what visibleRows rows hold. Otherwise everything is
        // shown, the icon is hidden and no click listener is attached.
        if(itemCount > visibleRows * columns){
            // For example, 10 items in 4 columns give (10 + 3) / 4 = 3.
            rowCount=(itemCount + columns - 1) / columns;
            // While folded, the adapter's max count is one row's worth of items.
            adapter.setMaxCount(columns);
            holder.foldIcon.setVisibility(VISIBLE);
            holder.foldIcon.setOnClickListener(toggleClickListener);
            holder.recyclerView.setOnClickListener(toggleClickListener);
            expanded=false;
        }else{
            holder.foldIcon.setVisibility(GONE);
            // Everything already fits, so the list is treated as expanded and the adapter is told
            // to redraw.
            expanded=true;
            adapter.notifyDataSetChanged();
        }
        textListPending=false;
    }

    public OnClickListener toggleClickListener = new OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2044, new Class[]{View.class}, void.class).isSupported) { return; }
            // Collapsing counts down from rowCount to visibleRows. With rowCount 3 and visibleRows
            // 1, the worker posts 2 and then 1, about 20 ms apart.
            if(expanded){
                new Thread(new Runnable(){
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2045, new Class[]{}, void.class).isSupported) { return; }
                        int delta=rowCount;
                        while(delta>visibleRows){
                            delta--;
                            Message message=Message.obtain();
                            message.what=collapseMsgWhat;
                            message.obj=delta;
                            handler.sendMessage(message);
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                holder.foldIcon.setAnimation(collapseAnimation);
                collapseAnimation.startNow();
                // The flag flips as soon as the click is handled, before the worker has posted all
                // of its steps.
                expanded = false;
            }else{
                new Thread(new Runnable(){
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2046, new Class[]{}, void.class).isSupported) { return; }
                        // Expanding counts up from visibleRows to rowCount. With rowCount 3, the
                        // worker posts 2 and then 3.
                        int delta=visibleRows;
                        while(delta<rowCount){
                            delta++;
                            Message message=Message.obtain();
                            message.what=expandMsgWhat;
                            message.obj=delta;
                            handler.sendMessage(message);
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                holder.foldIcon.setAnimation(expandAnimation);
                expandAnimation.startNow();
                expanded = true;
            }
        }
    };


    /**
     * Holds the grid and fold icon found by the ids recycler_fold and ivFold inside the given
     * view.
     */
    public static class FoldViewHolder {
        public RecyclerView recyclerView;
        public ImageView foldIcon;

        public FoldViewHolder(View itemView) {
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_fold);
            foldIcon = (ImageView) itemView.findViewById(R.id.ivFold);
        }
    }
}
