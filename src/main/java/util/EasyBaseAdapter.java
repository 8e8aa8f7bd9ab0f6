/*
 * Provides a generic list adapter. A subclass supplies one row layout id, creates a holder for a
 * new row (initViewHolder) and binds an item into a holder (initData). getView reuses recycled
 * rows through the view tag. data is not null after construction, because setData replaces null
 * with an empty list.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyBaseAdapter<T,VH extends EasyBaseAdapter.BaseViewHolder> extends BaseAdapter{

    protected List<T> data;
    private int layoutId;

    public EasyBaseAdapter(List<T> data,int layoutId){
        setData(data);
        this.layoutId=layoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // A holder is created only for a newly inflated row and stored as its tag. A recycled row
        // reuses its holder, so initData must set every view or stale values from an earlier item
        // remain.
        if(convertView==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId,null);
            holder=initViewHolder(position,convertView);
            convertView.setTag(holder);
        }else{
            holder=(VH)convertView.getTag();
        }

        initData(position,data.get(position),holder);

        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list affect the adapter.
     */
    public void setData(List<T> mData){
        if(mData==null){
            data=new ArrayList<>();
        }else{
            data=mData;
        }
        notifyDataSetChanged();
    }

    /**
     * Prepends by appending the current items to the passed list and then adopting it. For
     * example, data [c,d] with mData [a,b] gives [a,b,c,d]. The caller's list is modified and
     * becomes the adapter's list.
     */
    public void addFirst(List<T> mData){
        if(mData!=null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            mData.addAll(data);
            data = mData;
            notifyDataSetChanged();
        }
    }



    /**
     * Appends in place. A null argument is ignored and sends no change notification.
     */
    public void addLast(List<T> mData){
        if(mData!=null){
            if(data==null){
                data=new ArrayList<>();
            }
            data.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public List<T> getData(){
        return this.data;
    }

    public abstract VH initViewHolder(int position,View convertView);

    public abstract void initData(int position,T t,VH holder);

    public static class BaseViewHolder{
        public View rootView;

        public BaseViewHolder(View rootView) {
            this.rootView = rootView;
        }

        /**
         * The cast is unchecked, so a wrong target type fails with ClassCastException at the
         * caller's assignment.
         */
        public <V> V getView(int id){
            return (V)rootView.findViewById(id);
        }
    }
}
