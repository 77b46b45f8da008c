/*
 * Builds a two-row grid of app icons for a category and handles taps on them. A tap launches an
 * installed app, installs a finished download, starts or retries a download, or prompts a firmware
 * update. Each icon is a ProgressImageView tagged with its AppInfo, and downloads go through
 * AppDownloadCallback, which updates that same view. Download progress is tracked in three places
 * that must stay in step: the in-memory downloadStates map, the loading_apps preference per app
 * id, which survives restarts, and the DataCache entry holding the progress view so a rebuilt grid
 * can reuse it.
 */
package com.elvaren.dimo.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.bitmap.ImageLoader;
import app.http.FileCallback;
import app.http.HttpClient;
import app.util.PreferenceUtil;

import com.elvaren.dimo.Constants;
import com.elvaren.dimo.R;
import com.elvaren.dimo.ServerConfig;
import com.elvaren.dimo.model.AppCategory;
import com.elvaren.dimo.model.AppInfo;
import com.elvaren.dimo.store.ApkInstaller;
import com.elvaren.dimo.store.DataCache;
import com.elvaren.dimo.store.UpdateDialogs;
import com.elvaren.dimo.widget.ProgressImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppIconGrid implements View.OnClickListener {

	protected LayoutInflater inflater;

	protected LinearLayout firstRow;
	protected LinearLayout secondRow;
	protected View rootView;

	protected Activity activity;
	protected int screenWidth;
	protected int screenHeight;
	protected ImageLoader imageLoader;
	/**
	 * Maps app id to Boolean: true while a download runs, false after it failed, and absent after
	 * success or a process restart.
	 */
	Map downloadStates = new HashMap();

	/**
	 * Screen size is read before initViews because the subclass override uses screenWidth and
	 * screenHeight to compute its margins.
	 */
	public AppIconGrid(Activity activity) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		android.view.Display display = activity.getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;

		inflater = LayoutInflater.from(activity);
		initViews(activity);
	}

	/**
	 * Marks the app as downloading in memory and caches its progress view before the request
	 * starts. It then downloads from the apps download URL plus the APK path into the data
	 * directory, under the app's file name.
	 */
	private void startDownload(AppInfo app, ProgressImageView progressBar) {
		HttpClient downloadManager = new HttpClient();
		final DataCache cache = DataCache.getInstance();
		FileCallback downloadCallback = new AppDownloadCallback(this, cache, app,
				progressBar);
		downloadCallback.setProgressEnabled(true);
		progressBar.setProgressVisible(View.VISIBLE);
		downloadStates.put(app.getAppId(), true);
		cache.put(app.getAppId(), progressBar);
		downloadManager.download(
				String.format(
						"%s/%s",
						ServerConfig
								.getInstance(activity.getApplicationContext())
								.getAppsDownloadUrl(), app.getApkPath()),
				Constants.dataDir + app.getFileName(), downloadCallback);
	}

	/**
	 * Starts the first activity the package lists for ACTION_MAIN, as a launcher intent. If no
	 * such activity is found nothing happens, and an unknown package shows a toast.
	 */
	private void launchApp(String packname) {
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(packname, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(packageInfo.packageName);
			List<ResolveInfo> resolveinfoList = activity.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);

			ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null
					: resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				String pkgname = resolveinfo.activityInfo.packageName;
				String classname = resolveinfo.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// 设置ComponentName参数1:packagename参数2:MainActivity路径
				ComponentName cn = new ComponentName(pkgname, classname);
				intent.setComponent(cn);
				activity.startActivityForResult(intent, 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(activity, "敬请期待。。。。", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True only when the package manager knows the package; a NameNotFoundException yields false.
	 */
	private boolean isInstalled(String packageName) {
		boolean installed = false;
		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			if (info != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installed;
	}

	/**
	 * 生成两行应用图标
	 */
	public View buildGrid(List data, AppCategory category) {
		int childIconWidth = (int) activity.getResources().getDimension(
				R.dimen.chrild_itemicon_size);
		for (int i = 0; i < data.size(); i++) {
			AppInfo app = (AppInfo) data.get(i);
			// Only the first three items are flagged installed. When no file is present, onClick
			// uses this flag to choose between downloading and the update dialog.
			if (i < 3) {
				app.setInstalled(true);
			} else {
				app.setInstalled(false);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childIconWidth,
					childIconWidth);
			ProgressImageView imageView = new ProgressImageView(activity);
			if (category != AppCategory.FAIRY) {
				params.leftMargin = 10;
				params.rightMargin = 10;
			} else {
				params.leftMargin = -6;
				params.rightMargin = -6;
			}
			
			imageView.setLayoutParams(params);
			imageView.setTag(app);
			// FAIRY items get a cell 10 pixels smaller. Three known story packages use fixed
			// selector backgrounds instead of an icon loaded from the server.
			if (category == AppCategory.FAIRY) {
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(childIconWidth - 10,
						childIconWidth - 10);
				imageView.setLayoutParams(para);
				imageView.getImageView().setFocusable(true);
				Log.i("dimo", "pkg:"+app.getPackageName());
				if (app.getPackageName().equals("com.elvaren.dimo.story_1")) {
					imageView
							.setBackgroundResource(R.drawable.selector_story_1);
				} else if (app.getPackageName().equals("com.elvaren.dimo.story_2")) {
					imageView
							.setBackgroundResource(R.drawable.selector_story_2);
				} else if (app.getPackageName().equals("com.elvaren.dimo.story_3")) {
					imageView
							.setBackgroundResource(R.drawable.selector_story_3);
				} else {
				imageView
						.setBackgroundResource(R.drawable.selector_imageview_bg);
				imageLoader.load(imageView.getImageView(), 
				ServerConfig.getInstance(activity.getApplicationContext()).getIconsDownloadUrl()
						+ app.getIconPath(), childIconWidth, childIconWidth);
				}
			} else {
				imageView.setBackgroundResource(R.drawable.selector_item_chrild_bg);
				 imageLoader.load(imageView.getImageView(),
				 ServerConfig.getInstance(activity.getApplicationContext()).getIconsDownloadUrl()
				 + app.getIconPath(), childIconWidth, childIconWidth);
			}

			imageView.setOnClickListener(this);
			// If a download of this app is still flagged, the cached progress view from an earlier
			// grid replaces the new one so progress keeps showing. It is detached from its old
			// parent first so it can be added here.
			if (PreferenceUtil.readBoolean(activity, "loading_apps",
					app.getAppId())) {
				Object o = DataCache.getInstance().get(app.getAppId());
				if (o != null && o instanceof ProgressImageView) {
					imageView = (ProgressImageView) o;
					((ViewGroup) imageView.getParent()).removeView(imageView);
				}
			}

			// The first four items fill the first row and every later item goes to the second, so
			// ten items give rows of four and six.
			if (i < 4) {
				firstRow.addView(imageView);
			} else {
				secondRow.addView(imageView);
			}
		}

		// Non-FAIRY grids are padded with blank cells up to eight. For example, three apps add
		// five blanks: one finishes the first row and four fill the second.
		if (data.size() < 8) {
			int count = Math.abs(data.size() - 8);
			if (category != AppCategory.FAIRY) {
				for (int i = 0; i < count; i++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childIconWidth,
							childIconWidth);
					ProgressImageView imageView = new ProgressImageView(
							activity);
					params.leftMargin = 10;
					params.rightMargin = 10;
					imageView.setLayoutParams(params);
					imageView
							.setBackgroundResource(R.drawable.selector_item_chrild_bg);
					if (firstRow.getChildCount() < 4) {
						firstRow.addView(imageView);
					} else {
						secondRow.addView(imageView);
					}
				}
			}
		}
		return rootView;
	}

	/**
	 * Sets the activity used by every other method and inflates the root layout with its two rows.
	 * It also sets ImageLoader's class-level size to the icon size, which affects every later
	 * load.
	 */
	protected void initViews(Activity activity) {
		this.activity = activity;
		rootView = inflater.inflate(R.layout.item_chrild_layout, null);

		firstRow = (LinearLayout) rootView.findViewById(R.id.first_row);
		secondRow = (LinearLayout) rootView.findViewById(R.id.second_row);
		int childIconWidth = (int) this.activity.getResources().getDimension(
				R.dimen.chrild_itemicon_size);
		imageLoader = ImageLoader.getInstance();
		ImageLoader.Config.width = childIconWidth;
		ImageLoader.Config.height = childIconWidth;
	}

	@Override
	public void onClick(View v) {
		// The tag set in buildGrid holds the item's AppInfo, and the tapped view itself becomes
		// the progress indicator for the download.
		AppInfo app = (AppInfo) v.getTag();
		ProgressImageView progressBar = (ProgressImageView) v;
		boolean installed = isInstalled(app.getPackageName());
		if (installed) {// 应用已经安装,则启动应用
			launchApp(app.getPackageName());
		} else {
			File file = new File(Constants.dataDir
					+ app.getFileName());
			// A file that exists while loading_apps is still set has not been confirmed complete,
			// because only a successful download clears the flag.
			if (file.exists()) {// 文件已经存在且未安装,则准备安装
				if (PreferenceUtil.readBoolean(activity,
						"loading_apps", app.getAppId())) {// 重新下载安装
					// Retries only after a recorded failure; a true state means a download is
					// already running, and the tap is ignored.
					if (downloadStates.containsKey(app.getAppId())) {// 如果已经下在失败,则重新下载
						boolean isFailure = !(Boolean) downloadStates.get(app
								.getAppId());
						if (isFailure) {
							startDownload(app, progressBar);
						}
					} else {// 进程重启后没有下载状态,重新下载
						startDownload(app, progressBar);
					}

				} else {// 安装
					ApkInstaller.install(activity, file.getAbsolutePath());
				}
			} else if (app.isInstalled()) {// 需要重新下载的才从服务器下载
								PreferenceUtil.write(activity,
										"loading_apps", app.getAppId(), true);
				startDownload(app, progressBar);
			} else {// 提示界面升级
				// Shows the update dialog only when the version check has saved a newer firmware
				// version.
				String newFrmVersion = PreferenceUtil.readString(activity,
						"dimo_saved_data", "frm_version");
				if (!"".equals(newFrmVersion)) {
					UpdateDialogs.showUpdateDialog(activity,
							newFrmVersion);
				}
			}
		}
	}
}
