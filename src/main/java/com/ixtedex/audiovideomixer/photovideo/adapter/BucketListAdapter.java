/*
 * Supplies list rows for media buckets, each showing the bucket's name, its total item count and a
 * video thumbnail made from the bucket's data path. Rows are recycled through a ViewHolder kept in
 * the view's tag, so child views are looked up only when a row is first inflated.
 */
package com.ixtedex.audiovideomixer.photovideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtedex.audiovideomixer.photovideo.R;
import com.ixtedex.audiovideomixer.photovideo.model.Bucket;

public class BucketListAdapter extends BaseListAdapter<Bucket> {

	private Context context;

	public BucketListAdapter (Context ctx) {
		this.context = ctx;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView (int i, View convertView, ViewGroup viewGroup) {

		ViewHolder holder;

		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// its tag by an earlier call is reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yadesn1, null);
			holder.bucketNameView = (TextView) convertView.findViewById(R.id.NewNumberContextss652);
			holder.countView = (TextView) convertView.findViewById(R.id.NewNumberContextss63);
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.NewNumberContextss64);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Bucket item = getItem(i);
		holder.bucketNameView.setText(item.getBucketName());

		if (item.getData() != null) {
			// The thumbnail is decoded on the calling thread on every bind; if it comes back null,
			// a recycled row keeps its previous image.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(item.getData(), MediaStore.Images.Thumbnails.MINI_KIND);
			if (thumbnail != null) {
				holder.thumbnailView.setImageBitmap(thumbnail);
			}
		}

		holder.countView.setText(String.valueOf(item.getTotalCount()));
		// Setting the tag here also covers freshly inflated rows, so they can be recycled later.
		convertView.setTag(holder);

		return convertView;
	}

	private class ViewHolder {
		private TextView bucketNameView;
		private TextView countView;
		private ImageView thumbnailView;
	}
}
