/*
 * Builds a settings list for fiscal printer and voice playback options, reading each current value
 * from the app-global preferences and writing changes back as the user acts on a row.
 * getObservable assembles a flat list of SysSettings rows, with group header rows, and emits it
 * once through an Rx subscriber. getItemLayouts maps each row type code to a layout, and
 * setItemData binds a row's widgets by that code. Spinner rows store their choice as an
 * "index:label" string. Text and number rows open a SettingsDialog through edit, which saves the
 * typed value with its type.
 */
package com.priratix.meal.list;

import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.data.Data;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.base.MulBaseListFragment;
import com.priratix.meal.bean.SysSettings;
import com.priratix.meal.dialog.SettingsDialog;
import com.priratix.meal.list.presenter.SettingListPresenter;
import com.priratix.tts.TtsManager;
import com.evbelor.PrefsStore;
import com.evbelor.Links;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class FiscalListFragment extends MulBaseListFragment<SettingListPresenter, SysSettings> {

	public static FiscalListFragment newInstance() {
		return new FiscalListFragment();
	}

	@Override
	protected SparseArray<Integer> getItemLayouts() {
		// Codes 2 and 4 share the number layout; code 98 uses a spinner layout that also holds the
		// button bound in setItemData.
		SparseArray<Integer> layouts = new SparseArray<>();
		layouts.put(0, R.layout.item_settings_text);
		layouts.put(1, R.layout.item_settings_bool);
		layouts.put(2, R.layout.item_settings_number);
		layouts.put(3, R.layout.item_settings_spinner);
		layouts.put(4, R.layout.item_settings_number);
		layouts.put(98, R.layout.item_settings_spinner2);
		layouts.put(99, R.layout.item_settings_group);
		return layouts;
	}

	@Override
	protected RxObservable getObservable() {
		// The list is built synchronously inside call and delivered with one onNext.
		return RxObservable.create(new OnSubscribe<ResData<Data>>() {
			@Override
			public void call(Subscriber<? super ResData<Data>> subscriber) {
				ResData<Data> res = new ResData<Data>();
				res.data = new Data<SysSettings>();

				// The defaults passed below are what a row shows when its key has never been
				// written, e.g. volume 100, speed 1.0 and print title 2 on.
				SharePreferenceUtils preferenceUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
				List<SysSettings> settingsList = new ArrayList<>();

				String groupTitle = getString(R.string.settings_fiscal);
				settingsList.add(new SysSettings(ValueType.GROUP, groupTitle));

				// The stored fiscal type is an "index:label" string, or empty when nothing has
				// been chosen yet.
				settingsList.add(new SysSettings(ValueType.SPINNER, "settings_print", groupTitle,
						getString(R.string.fiscal_type), "APP_FiscalType", preferenceUtils.getString("APP_FiscalType", "")));

				// Each value is turned into a String with + "", so every row carries text;
				// setItemData parses booleans back with Boolean.parseBoolean.
				settingsList.add(new SysSettings(ValueType.BOOLEAN, "settings_print", groupTitle, getString(R.string.fiscal_print_title1),
						"APP_FiscalPrintTitle1", preferenceUtils.getBoolean("APP_FiscalPrintTitle1", false) + ""));
				settingsList.add(new SysSettings(ValueType.BOOLEAN, "settings_print", groupTitle, getString(R.string.fiscal_print_title2),
						"APP_FiscalPrintTitle2", preferenceUtils.getBoolean("APP_FiscalPrintTitle2", true) + ""));
				settingsList.add(new SysSettings(ValueType.BOOLEAN, "settings_print", groupTitle, getString(R.string.fiscal_print_artno),
						"APP_FiscalPrintArtNo", preferenceUtils.getBoolean("APP_FiscalPrintArtNo", false) + ""));

				String groupTitle2 = getString(R.string.voice_play);
				settingsList.add(new SysSettings(ValueType.GROUP, groupTitle2));

				settingsList.add(new SysSettings(ValueType.BOOLEAN, "settings_print", groupTitle2, getString(R.string.enable_voice_play),
						"APP_EnablePlay", preferenceUtils.getBoolean("APP_EnablePlay", false) + ""));

				settingsList.add(new SysSettings(ValueType.SPINNER2, "settings_print", groupTitle2,
						getString(R.string.play_language), "APP_PlayLanguage", preferenceUtils.getString("APP_PlayLanguage", "")));

				settingsList.add(new SysSettings(ValueType.INTEGER, "settings_print", groupTitle2, getString(R.string.play_volume),
						"APP_PlayVolume", preferenceUtils.getInt("APP_PlayVolume", 100) + ""));
				settingsList.add(new SysSettings(ValueType.DECIMAL, "settings_print", groupTitle2, getString(R.string.play_speed),
						"APP_PlaySpeed", preferenceUtils.getFloat("APP_PlaySpeed", 1.0f) + ""));

				res.data.list = settingsList;

				subscriber.onNext(res);
			}
		});
	}

	@Override
	protected void setItemData(final SimpleViewHolder holder, final SysSettings settings, final int position) {
		TextView textName = holder.getView(R.id.tv);
		textName.setText(settings.name);

		// A type code with no case here keeps only the name set above.
		switch (settings.type) {
			case 0:
			case 2:
			case 4:
				// Text and number rows show the stored text, and tapping it opens the edit dialog
				// for that row.
				TextView textValue = holder.getView(R.id.et);
				textValue.setText(settings.value);
				textValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						edit(settings, position);
					}
				});
				break;
			case 1:
				SwitchCompat sc = holder.getView(R.id.sc);
				// The listener is removed before setChecked so that restoring the state of a
				// reused view cannot fire an earlier row's listener and write its preference.
				sc.setOnCheckedChangeListener(null);
				sc.setChecked(Boolean.parseBoolean(settings.value));
				sc.setOnCheckedChangeListener((buttonView, isChecked) -> {
					settings.value = String.valueOf(isChecked);
					PreferenceManager.getInstance().getAppGlobalPrefs().put(settings.code, isChecked).commit();
					mAdapter.notifyDataSetChanged();
				});
				break;
			case 3:
				Spinner spinner = holder.getView(R.id.spinner);
				// getAdapter returns null for codes it does not know, so the spinner keeps
				// whatever adapter it already had.
				ArrayAdapter adapter = getAdapter(settings.code);
				if (adapter != null) {
					spinner.setAdapter(adapter);
				}

				if (!StringUtils.isEmpty(settings.value)) {
					try {
						// The index before ':' is restored; APP_FiscalType adds 1 because spinner
						// entry 0 is the disable entry, so a stored "1:..." selects position 2. A
						// value that does not parse is ignored and leaves the current selection.
						int pos = Integer.parseInt(settings.value.split(":")[0]);
						int selectedPosition = settings.code.equalsIgnoreCase("APP_FiscalType") ? pos + 1 : pos;
						spinner.setSelection(selectedPosition);
					} catch (Exception e) {
					}
				}

				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						int selectedPosition = spinner.getSelectedItemPosition();
						if (settings.code.equalsIgnoreCase("APP_FiscalType")) {
							// the first entry disables the fiscal printer, the rest map to fiscal types
							boolean enableFiscal = selectedPosition > 0;
							PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", enableFiscal).commit();
							// The shift makes the index line up with the FiscalType codes:
							// position 0 is stored as "-1:label", which the +1 on the next bind
							// turns back into position 0.
							selectedPosition = selectedPosition - 1;
							PrefsStore zfpSetting = new PrefsStore(getActivity(), "ZFP_SETTINGS");
							// Only the three matching fiscal types write a country to the
							// ZFP_SETTINGS store and call initFP; any other index stores nothing
							// there.
							if (selectedPosition == FiscalType.FISCAL_RO.getCode()) {
								zfpSetting.put("ZFTLAB_COUNTRY", (Object) "RO").commit();
								initFP();
							} else if (selectedPosition == FiscalType.FISCAL_BG.getCode()) {
								zfpSetting.put("ZFTLAB_COUNTRY", (Object) "BG").commit();
								initFP();
							} else if (selectedPosition == FiscalType.FISCAL_GR.getCode()) {
								zfpSetting.put("ZFTLAB_COUNTRY", (Object) "GR").commit();
								initFP();
							}
						}

						// For any spinner other than the fiscal type, the stored index is the
						// plain spinner position.
						settings.value = selectedPosition + ":" + spinner.getSelectedItem().toString();
						PreferenceManager.getInstance().getAppGlobalPrefs().put(settings.code, settings.value).commit();
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
				break;
			case 98:
				Spinner spinner2 = holder.getView(R.id.spinner);
				ArrayAdapter adapter2 = getAdapter(settings.code);
				if (adapter2 != null) {
					spinner2.setAdapter(adapter2);
				}

				if (!StringUtils.isEmpty(settings.value)) {
					try {
						int pos = Integer.parseInt(settings.value.split(":")[0]);
						int selectedPosition = settings.code.equalsIgnoreCase("APP_FiscalType") ? pos + 1 : pos;
						spinner2.setSelection(selectedPosition);
					} catch (Exception e) {
					}
				}

				spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						// The fiscal type branch repeats the case 3 logic, so both spinner kinds
						// store that setting the same way.
						int selectedPosition = spinner2.getSelectedItemPosition();

						if (settings.code.equalsIgnoreCase("APP_FiscalType")) {
							boolean enableFiscal = selectedPosition > 0;
							PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", enableFiscal).commit();
							selectedPosition = selectedPosition - 1;
							PrefsStore zfpSetting = new PrefsStore(getActivity(), "ZFP_SETTINGS");
							if (selectedPosition == FiscalType.FISCAL_RO.getCode()) {
								zfpSetting.put("ZFTLAB_COUNTRY", (Object) "RO").commit();
								initFP();
							} else if (selectedPosition == FiscalType.FISCAL_BG.getCode()) {
								zfpSetting.put("ZFTLAB_COUNTRY", (Object) "BG").commit();
								initFP();
							} else if (selectedPosition == FiscalType.FISCAL_GR.getCode()) {
								zfpSetting.put("ZFTLAB_COUNTRY", (Object) "GR").commit();
								initFP();
							}
						} else if (settings.code.equalsIgnoreCase("APP_PlayLanguage")) {
							try {
								// The language code is the label's second space-separated word in
								// lower case, so a label "X Y" gives "y". A label with no space
								// throws, and the catch shows the message as a toast.
								String languageCode = spinner2.getSelectedItem().toString().split(" ")[1].toLowerCase();
								if (!StringUtils.isEmpty(languageCode)) {
									TtsManager.getInstance().initConfig(getActivity(), languageCode);
									TtsManager.getInstance().download(getActivity(), languageCode, false);
								}
							} catch (Exception exception) {
								ToastUtil.getInstance().showToast(getActivity(), exception.getMessage());
							}
						}

						// The value is stored even when the language setup above failed.
						settings.value = selectedPosition + ":" + spinner2.getSelectedItem().toString();
						PreferenceManager.getInstance().getAppGlobalPrefs().put(settings.code, settings.value).commit();
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});

				// The button reruns the label parsing and calls only download with the flag set to
				// true. It skips initConfig and leaves the stored value unchanged.
				holder.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							String languageCode = spinner2.getSelectedItem().toString().split(" ")[1].toLowerCase();
							if (!StringUtils.isEmpty(languageCode)) {
								TtsManager.getInstance().download(getActivity(), languageCode, true);
							}
						} catch (Exception exception) {
							ToastUtil.getInstance().showToast(getActivity(), exception.getMessage());
						}
					}
				});
				break;
			case 99:
				TextView tvGroup = holder.getView(R.id.tv);
				// Group rows overwrite the name written to the same view at the top with the group
				// title.
				tvGroup.setText(settings.groupName);
				break;
		}
	}

	/**
	 * The case-insensitive code picks a string array resource; AppKitchenPrintCharset is handled
	 * here though no row in this list uses it.
	 */
	private ArrayAdapter getAdapter(String code) {
		int id = 0;
		if (code.equalsIgnoreCase("AppKitchenPrintCharset")) {
			id = R.array.charsetType;
		} else if (code.equalsIgnoreCase("APP_FiscalType")) {
			id = R.array.fiscalType;
		} else if (code.equalsIgnoreCase("APP_PlayLanguage")) {
			id = R.array.playLanguages;
		}
		ArrayAdapter adapter = null;
		// An id of 0 means no code matched, and the method then returns null.
		if (id > 0) {
			String[] source = getResources().getStringArray(id);
			adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, source);
			adapter.setDropDownViewResource(R.layout.item_simple_spinner);
		}
		return adapter;
	}

	@Override
	protected void setRecyclerViewStyle() {
		super.setRecyclerViewStyle();
		// The container's layout params are cast to FrameLayout.LayoutParams, and the margins, in
		// pixels, are applied after the base styling.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
		lp.setMargins(10, 10, 10, 10);
	}

	/**
	 * Clears the static Links.serverChecked flag; the spinner listeners call it each time one of
	 * the three known fiscal countries is chosen.
	 */
	final void initFP(){
		Links.serverChecked = false;
	}

	/**
	 * 编辑
	 */
	final void edit(SysSettings settings, int position) {
		// The dialog is shown before it is bound and before the value field is focused.
		SettingsDialog dialog = new SettingsDialog(getActivity());
		dialog.show();

		if (settings != null) {
			dialog.bindSettings(settings);
		}

		dialog.focusValueField();

		// The listener ignores its own argument and saves the bound settings object's value and
		// code.
		dialog.setConfirmListener(setting -> {
			SharePreferenceUtils spUtils = null;
			// Any code starting with "app" in any letter case goes to the app-global preferences
			// and all others to the sale-global ones; the first test is already covered by the
			// second.
			if (settings.code.startsWith("app_") || settings.code.toLowerCase().startsWith("app")) {
				spUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
			} else {
				spUtils = PreferenceManager.getInstance().getSaleGlobalPrefs();
			}

			// The value is stored with the type the matching getBoolean, getInt or getFloat call
			// reads back. For INTEGER or DECIMAL text that is not such a number is not saved and the
			// dialog stays open.
			if (settings.type == ValueType.BOOLEAN.getCode()) {
				spUtils.put(settings.code, Boolean.parseBoolean(settings.value)).commit();
			} else if (settings.type == ValueType.INTEGER.getCode()) {
				try {
					spUtils.put(settings.code, Integer.parseInt(settings.value)).commit();
				} catch (NumberFormatException e) {
					return;
				}
			} else if (settings.type == ValueType.DECIMAL.getCode()) {
				try {
					spUtils.put(settings.code, Float.parseFloat(settings.value)).commit();
				} catch (NumberFormatException e) {
					return;
				}
			} else {
				spUtils.put(settings.code, settings.value).commit();
			}
			// The list is refreshed and the dialog closed only after a successful write.
			mAdapter.notifyDataSetChanged();
			dialog.closeDialog();
		});
	}
}
