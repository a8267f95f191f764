/*
 * Binds media items to list rows showing title, file size, last-modified date and time, and a
 * thumbnail loaded by a VideoThumbnailTask. The firstTime flag makes getView either start and
 * track thumbnail tasks in runningTasks, or cancel every tracked task and hide the type label.
 * setData sorts items by their natural order before passing them on, and formatSize and
 * formatDuration turn byte and millisecond counts into display text.
 */
package com.ixtedex.audiovideomixer.photovideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtedex.audiovideomixer.photovideo.R;
import com.ixtedex.audiovideomixer.photovideo.model.MediaItem;
import com.ixtedex.audiovideomixer.photovideo.utils.VideoThumbnailTask;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends BaseListAdapter<MediaItem> {

	private static final String TAG = VideoListAdapter.class.getSimpleName();
	private Context context;
	/**
	 * While true, binding a row starts a thumbnail task; once cleared through setFirstTime, each
	 * bind cancels the tracked tasks instead.
	 */
	private boolean firstTime;
	private Set<VideoThumbnailTask> runningTasks;
	public static String selectedFolder;

	public VideoListAdapter (Context ctx) {
		this.context = ctx;
		firstTime = true;
		runningTasks = new HashSet<>();
	}

	public void setFirstTime (boolean firstTime) {
		this.firstTime = firstTime;
	}

	@SuppressLint({"SimpleDateFormat", "InflateParams"})
	@Override
	public View getView (int i, View convertView, ViewGroup viewGroup) {

		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			holder.position = i;
			convertView = inflater.inflate(R.layout.yadesi1, null);

			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.NewNumberContextss43);
			holder.typeView = (TextView) convertView.findViewById(R.id.NewNumberContextss45);
			holder.titleView = (TextView) convertView.findViewById(R.id.NewNumberContextss53);
			holder.dateView = (TextView) convertView.findViewById(R.id.NewNumberContextss48);
			holder.sizeView = (TextView) convertView.findViewById(R.id.NewNumberContextss46);
			holder.timeView = (TextView) convertView.findViewById(R.id.NewNumberContextss49);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Resetting to the launcher icon first keeps a recycled row from showing the previous
		// item's image.
		holder.thumbnailView.setImageResource(R.drawable.ic_launcher);
		holder.item = getItem(i);

		convertView.setTag(holder);

		holder.titleView.setText(holder.item.getTitle() + "");

		File file = new File(holder.item.getPath());
		// File.length returns 0 for a missing file, which formatSize shows as "0".
		long size = file.length();
		holder.sizeView.setText(formatSize(size));

		long dur = holder.item.getMediaTakenDateMillis();

		holder.timeView.setText(formatDuration(dur));

		Date lastModDate = new Date(file.lastModified());

		SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aaa");
		String date = dateFormat.format(lastModDate);
		String time = simpleDateFormat.format(lastModDate);

		holder.timeView.setText(time);
		holder.dateView.setText(date);

		if (firstTime) {
			VideoThumbnailTask fileTask = new VideoThumbnailTask(holder.thumbnailView, holder.typeView, holder.item.getPath(), holder.item.getMediaType());

			if (runningTasks == null) {
				runningTasks = new HashSet<>();
			}

			// Whether this check matches depends on VideoThumbnailTask's equality; a task is
			// recorded only if execute does not throw, and exceptions are swallowed so the row
			// still renders.
			if (!runningTasks.contains(fileTask)) {
				try {
					fileTask.execute();
					runningTasks.add(fileTask);
				} catch (Exception ex) {
				}
			}
		} else {

			try {
				cancelAll();
			} catch (Exception ex) {
			}

			holder.typeView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public void setData (List<MediaItem> data) {
		if (data != null) {
			// Sorting is done in place on the caller's list; a null list is passed on unsorted.
			Collections.sort(data);
		}
		super.setData(data);
	}

	public void cancelAll () throws Exception {
		Iterator<VideoThumbnailTask> i = runningTasks.iterator();
		while (i.hasNext()) {
			VideoThumbnailTask t = i.next();
			t.cancel(true);
			// Removing through the iterator lets the set shrink while it is being walked.
			i.remove();
		}
	}

	public static class ViewHolder {
		public TextView titleView;
		public TextView sizeView;
		public TextView timeView;
		public TextView dateView;
		public TextView typeView;
		public ImageView thumbnailView;
		public MediaItem item;
		public int position;
	}

	public static String formatSize (long size) {

		if (size <= 0) {
			return "0";
		}

		final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
		// digitGroups is the floor of log base 1024 of size: 1,500,000 bytes gives 2, so 1,500,000
		// / 1,048,576 ≈ 1.43 prints as "1.4 MB".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	@SuppressLint({"NewApi", "DefaultLocale"})
	public String formatDuration (long duration) {

		// Hours wrap at 24, so whole days are dropped: 90,061,000 ms (25 h 1 min 1 s) formats as
		// "01:01:01".
		int hours = (int) TimeUnit.MILLISECONDS.toHours(duration) % 24;
		int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
		int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);

	}
}
