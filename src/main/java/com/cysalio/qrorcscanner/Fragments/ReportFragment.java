/*
 * Shows the saved scan records for the current mode as a vertical list, and lets the user filter
 * them from a bottom sheet. The mode is QR or OCR, chosen by the shared preference "qr_ocr".
 * LoadTask and FilterTask each replace the shared static list Constants.arrayList on a background
 * thread. Their onPostExecute then builds a new ReportListAdapter over that list with a fresh
 * view-type array, and shows either the list or the empty placeholder. listenSomething is the
 * QRListner callback this fragment registers with MainActivity, and it rebuilds the adapter from
 * whatever Constants.arrayList holds. Liking or unliking a row writes that record back through
 * UpdateTask.
 */
package com.cysalio.qrorcscanner.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.cysalio.qrorcscanner.Acivity.ReportDetails;
import com.cysalio.qrorcscanner.Interface.QRListner;
import com.cysalio.qrorcscanner.MainActivity;
import com.cysalio.qrorcscanner.R;
import com.cysalio.qrorcscanner.RoomDB.DatabaseClient;
import com.cysalio.qrorcscanner.RoomDB.ListData;
import com.cysalio.qrorcscanner.utils.Constants;
import com.cysalio.qrorcscanner.utils.Myfunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReportFragment extends Fragment implements QRListner {
    RecyclerView report_recycler_view;
    RelativeLayout empty_icon_list;
    /**
     * Public and static, and replaced by a new adapter every time the list is rebuilt rather than
     * updated in place, so it always refers to the most recent rebuild.
     */
    public static ReportListAdapter reportListAdapter;
    ProgressBar loading;
    SwipeRefreshLayout swipeToRefresh;
    LinearLayoutManager layoutManager;
    /**
     * Content filter sent to the filtered queries: "1" when the url_content radio is checked, "2"
     * for text_content. It is reset to "1" each time the filter sheet opens.
     */
    String content_type = "1";
    /**
     * Filter bounds in epoch milliseconds, with 0 meaning no date picked. fromDate is the start of
     * the picked day at 00:00:00 and toDate its end at 23:59:59, both in the default time zone.
     */
    long fromDate = 0, toDate = 0;
    boolean bookmark = false;
    /**
     * True when the date_asc radio is checked. It is passed unchanged to every filtered query.
     */
    boolean date_asc_desc = false;
    /**
     * "1" in QR mode and "2" otherwise. It is set in onCreateView and passed to every query, so
     * the list only ever holds records of the current mode.
     */
    String report_type = "1";

    public ReportFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, wires the list and the pull-to-refresh, registers with the activity
        // and starts the first load.
        View mView = inflater.inflate(R.layout.reports, container, false);
        swipeToRefresh = mView.findViewById(R.id.swipeToRefresh);
        report_recycler_view = mView.findViewById(R.id.report_recycler_view);
        empty_icon_list = mView.findViewById(R.id.empty_icon_list);
        loading = mView.findViewById(R.id.loading);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        report_recycler_view.setHasFixedSize(true);
        report_recycler_view.setLayoutManager(layoutManager);
        // When the preference was never written the default is "QR", so QR records and colours are
        // used.
        if (Myfunction.getSharedpreference(getActivity(), "qr_ocr", "QR").equals("QR")) {
            report_type = "1";
            swipeToRefresh.setColorSchemeResources(R.color.colorAccent);
        } else {
            report_type = "2";
            swipeToRefresh.setColorSchemeResources(android.R.color.holo_green_dark);
        }

        // A pull always runs the unfiltered getAll load, so any filter applied before is dropped.
        // The swipe spinner is stopped at once because LoadTask shows its own progress bar.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                report_recycler_view.setVisibility(View.VISIBLE);
                new LoadTask().execute();
                swipeToRefresh.setRefreshing(false);
            }
        });


        // Needed so onOptionsItemSelected receives the filter menu item.
        setHasOptionsMenu(true);
        // Position i gets type 1 when i is above 1 and a multiple of 5, otherwise 0. For 12 items,
        // positions 5 and 10 get 1; position 0 is kept at 0 by the i > 1 test.
        int[] viewTypes = new int[Constants.arrayList.size()];
        reportListAdapter = null;
        for (int i = 0; i < Constants.arrayList.size(); i++) {
            if (i > 1 && i % 5 == 0) {
                viewTypes[i] = 1;
            } else {
                viewTypes[i] = 0;
            }
        }
        // The adapter is first bound to whatever Constants.arrayList holds before LoadTask
        // finishes, so rows from an earlier load can show until the query returns.
        reportListAdapter = new ReportListAdapter(getActivity(), Constants.arrayList, viewTypes);
        report_recycler_view.setAdapter(reportListAdapter);
        // The cast requires the host activity to be MainActivity, or it throws ClassCastException.
        // Below KitKat the fragment never registers, so listenSomething is not wired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((MainActivity) getActivity()).setListener2(this);
        }
        new LoadTask().execute();
        return mView;
    }


    /**
     * Rebuilds the adapter over the current Constants.arrayList for the two known messages,
     * "list_refresh" and "record_deleted". Any other message only logs, and the method always
     * returns null.
     */
    @Override
    public Integer listenSomething(String something) {
        Log.e("Listen", something);
        Log.e("List", String.valueOf(Constants.arrayList.size()));
        // Shows the list and hides the placeholder without checking whether the list is empty.
        if (something.equals("list_refresh")) {
            int[] viewTypes = new int[Constants.arrayList.size()];
            reportListAdapter = null;
            for (int i = 0; i < Constants.arrayList.size(); i++) {
                if (i > 1 && i % 5 == 0) {
                    viewTypes[i] = 1;
                } else {
                    viewTypes[i] = 0;
                }
            }
            reportListAdapter = new ReportListAdapter(getActivity(), Constants.arrayList, viewTypes);
            report_recycler_view.setAdapter(reportListAdapter);
            report_recycler_view.setVisibility(View.VISIBLE);
            empty_icon_list.setVisibility(View.GONE);

        } else if (something.equals("record_deleted")) {
            int[] viewTypes = new int[Constants.arrayList.size()];
            reportListAdapter = null;
            for (int i = 0; i < Constants.arrayList.size(); i++) {
                if (i > 1 && i % 5 == 0) {
                    viewTypes[i] = 1;
                } else {
                    viewTypes[i] = 0;
                }
            }
            reportListAdapter = new ReportListAdapter(getActivity(), Constants.arrayList, viewTypes);
            report_recycler_view.setAdapter(reportListAdapter);
            report_recycler_view.setVisibility(View.GONE);
            empty_icon_list.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * The filter item opens the bottom sheet and returns true. Every other item falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:

                // Inflated with no parent because the bottom sheet supplies the container when
                // setContentView is called.
                final View mView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_filter, null);
                final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.bottomSheet);
                dialog.setContentView(mView);
                dialog.setCancelable(true);
                // Tapping outside does not close the sheet. Back (cancelable), the close icon and
                // the search button still do.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                RelativeLayout title_layout = mView.findViewById(R.id.title_layout);
                ImageView close = mView.findViewById(R.id.close);
                final EditText from_date = mView.findViewById(R.id.from_date);
                final EditText to_date = mView.findViewById(R.id.to_date);
                RadioGroup radio_grp_content = mView.findViewById(R.id.radio_grp_content);
                RadioGroup radio_grp_date = mView.findViewById(R.id.radio_grp_date);
                RadioGroup radio_grp_wishlist = mView.findViewById(R.id.radio_grp_wishlist);

                Button search_filter = mView.findViewById(R.id.search_filter);

                // Resets every filter field each time the sheet opens. The radio listeners only
                // write a field when a selection changes, so an untouched group leaves its default
                // here.
                fromDate = 0;
                toDate = 0;
                content_type = "1";
                date_asc_desc = false;
                bookmark = false;
                // Colours the sheet header and search button to match the current mode, as
                // onCreateView does for the refresh spinner.
                if (Myfunction.getSharedpreference(getActivity(), "qr_ocr", "QR").equals("QR")) {
                    title_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    search_filter.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    title_layout.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                    search_filter.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                }
                // Any checked id other than the two handled cases leaves content_type unchanged;
                // the other two groups follow the same rule.
                radio_grp_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.url_content:
                                content_type = "1";
                                break;
                            case R.id.text_content:
                                content_type = "2";
                                break;

                        }
                    }
                });
                radio_grp_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.date_asc:
                                date_asc_desc = true;
                                break;
                            case R.id.date_desc:
                                date_asc_desc = false;
                                break;
                        }
                    }
                });

                radio_grp_wishlist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.all:
                                bookmark = false;
                                break;
                            case R.id.wishlist:
                                bookmark = true;
                                break;
                        }
                    }
                });
                // The picker always opens on today's date, not on a date picked earlier.
                from_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar myCalendar = Calendar.getInstance();
                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month,
                                                  int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, month);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // Zeroing the time makes fromDate the first moment of the day, so
                                // records from that whole day match. Milliseconds keep the value
                                // set when the calendar was created.
                                myCalendar.set(Calendar.HOUR_OF_DAY, 0);
                                myCalendar.set(Calendar.MINUTE, 0);
                                myCalendar.set(Calendar.SECOND, 0);
                                String myFormat = "yyyy-MM-dd";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                                from_date.setText(sdf.format(myCalendar.getTime()));
                                // Written only when a date is confirmed, so cancelling the picker
                                // leaves fromDate at 0, meaning no lower bound.
                                fromDate = myCalendar.getTimeInMillis();

                            }


                        };


                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.show();
                    }
                });

                // Works like the from-date picker but sets the end of the chosen day.
                to_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar myCalendar = Calendar.getInstance();
                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month,
                                                  int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, month);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // 23:59:59 keeps records made late on the chosen day inside the
                                // range.
                                myCalendar.set(Calendar.HOUR_OF_DAY, 23);
                                myCalendar.set(Calendar.MINUTE, 59);
                                myCalendar.set(Calendar.SECOND, 59);
                                String myFormat = "yyyy-MM-dd";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                                toDate = myCalendar.getTimeInMillis();
                                to_date.setText(sdf.format(myCalendar.getTime()));
                            }


                        };


                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.show();
                    }
                });

                // Closes without running a query. The field values already changed by the
                // listeners stay until the sheet is opened again, where they are reset.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Dismisses first, then runs FilterTask with the field values as they are now.
                search_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        new FilterTask().execute();
                    }
                });

                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the filter query chosen from the current field values and then rebuilds the list, while
     * showing the progress bar.
     */
    class FilterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new list, as the attached adapter still shows the old one until onPostExecute.
            if (!Constants.arrayList.isEmpty()) {
                Constants.arrayList = new ArrayList<>();
            }
            Log.e("fromDate", Myfunction.getLongToDate(fromDate));
            Log.e("toDate", Myfunction.getLongToDate(toDate));
            Log.e("content_type", content_type);
            Log.e("date_asc_desc", String.valueOf(date_asc_desc));
            Log.e("bookmark", String.valueOf(bookmark));
            // The query depends on which values are set. Bookmark with a date uses
            // filterListDataBookmark. A date without bookmark uses filterListNoBookmark. A missing
            // start date is 0 and a missing end date is Long.MAX_VALUE, so one date alone bounds
            // one side. Bookmark without dates uses filterListDataNoDate. Everything else uses
            // filterListData, which gets neither dates nor the bookmark flag.
            if (bookmark && (fromDate != 0 || toDate != 0)) {
                // Example: bookmark true, fromDate set and toDate still 0 gives
                // filterListDataBookmark(fromDate, Long.MAX_VALUE, ...), which bounds only the
                // start.
                Constants.arrayList = DatabaseClient.getInstance(getActivity()).getAppDatabase()
                        .taskDao()
                        .filterListDataBookmark(fromDate, toDate != 0 ? toDate : Long.MAX_VALUE, content_type, report_type, date_asc_desc, bookmark);

            } else if (fromDate != 0 || toDate != 0) {
                Constants.arrayList = DatabaseClient.getInstance(getActivity()).getAppDatabase()
                        .taskDao()
                        .filterListNoBookmark(fromDate, toDate != 0 ? toDate : Long.MAX_VALUE, content_type, report_type, date_asc_desc);

            } else if (bookmark) {
                Constants.arrayList = DatabaseClient.getInstance(getActivity()).getAppDatabase()
                        .taskDao()
                        .filterListDataNoDate(content_type, report_type, date_asc_desc, bookmark);

            } else {
                Constants.arrayList = DatabaseClient.getInstance(getActivity()).getAppDatabase()
                        .taskDao()
                        .filterListData(content_type, report_type, date_asc_desc);

            }
            Log.e("size", String.valueOf(Constants.arrayList.size()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen was left while the query ran.
            if (getActivity() == null) {
                return;
            }
            // On an empty result the old adapter stays attached but hidden behind the placeholder.
            loading.setVisibility(View.GONE);
            if (Constants.arrayList.isEmpty()) {
                report_recycler_view.setVisibility(View.GONE);
                empty_icon_list.setVisibility(View.VISIBLE);
            } else {
                report_recycler_view.setVisibility(View.VISIBLE);
                empty_icon_list.setVisibility(View.GONE);
                reportListAdapter = null;
                // Builds the same view-type array as in onCreateView for the new result size.
                int[] viewTypes = new int[Constants.arrayList.size()];
                reportListAdapter = null;
                for (int i = 0; i < Constants.arrayList.size(); i++) {
                    if (i > 1 && i % 5 == 0) {
                        viewTypes[i] = 1;
                    } else {
                        viewTypes[i] = 0;
                    }
                }
                reportListAdapter = new ReportListAdapter(getActivity(), Constants.arrayList, viewTypes);
                report_recycler_view.setAdapter(reportListAdapter);
                // animation() already calls notifyDataSetChanged, so the next line repeats that
                // notification.
                animation();
                reportListAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Loads the top-to-bottom layout animation, attaches it to the list, then notifies and
     * schedules it so rows animate in on the next layout pass. It requires reportListAdapter to be
     * non-null.
     */
    public void animation() {
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_up_to_down);

        report_recycler_view.setLayoutAnimation(controller);

        reportListAdapter.notifyDataSetChanged();
        report_recycler_view.scheduleLayoutAnimation();
    }

    /**
     * Reloads every record of the current report_type with no filters applied, then rebuilds the
     * list the same way FilterTask does.
     */
    class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new list, as the attached adapter still shows the old one until onPostExecute.
            if (!Constants.arrayList.isEmpty()) {
                Constants.arrayList = new ArrayList<>();
            }
            // Only report_type narrows this query; the filter fields are ignored.
            Constants.arrayList = DatabaseClient.getInstance(getActivity()).getAppDatabase()
                    .taskDao()
                    .getAll(report_type);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen was left while the query ran.
            if (getActivity() == null) {
                return;
            }
            loading.setVisibility(View.GONE);
            if (Constants.arrayList.isEmpty()) {
                report_recycler_view.setVisibility(View.GONE);
                empty_icon_list.setVisibility(View.VISIBLE);
            } else {
                report_recycler_view.setVisibility(View.VISIBLE);
                empty_icon_list.setVisibility(View.GONE);
                int[] viewTypes = new int[Constants.arrayList.size()];
                reportListAdapter = null;
                for (int i = 0; i < Constants.arrayList.size(); i++) {
                    if (i > 1 && i % 5 == 0) {
                        viewTypes[i] = 1;
                    } else {
                        viewTypes[i] = 0;
                    }
                }
                reportListAdapter = new ReportListAdapter(getActivity(), Constants.arrayList, viewTypes);
                report_recycler_view.setAdapter(reportListAdapter);
                animation();
                reportListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Persists one changed record on a background thread. Only the first argument is written.
     */
    class UpdateTask extends AsyncTask<ListData, Void, Void> {

        @Override
        protected Void doInBackground(ListData... listData) {
            DatabaseClient.getInstance(getActivity()).getAppDatabase()
                    .taskDao()
                    .update(listData[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Binds ListData records to rows. It holds the list object it is given, not a copy, so it
     * shares that object with Constants.arrayList.
     */
    public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ViewHolder> {
        List<ListData> arrayList;
        int[] viewTypes;
        private Context context;
        /**
         * These match the 0 and 1 values written into the view-type arrays built by the fragment.
         */
        private static final int ITEM = 0;
        private static final int NATIVE_AD = 1;

        public ReportListAdapter(Context context, List<ListData> arrayList, int[] viewTypes) {
            this.context = context;
            this.arrayList = arrayList;
            this.viewTypes = viewTypes;
        }

        /**
         * Replaces the list without notifying, so the caller must call notifyDataSetChanged for
         * the rows to update.
         */
        public void setDataList(List<ListData> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View mView = null;
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            switch (viewType) {
                case ITEM:
                    mView = mLayoutInflater.inflate(R.layout.list_report_adapter, parent, false);
                    return new ViewHolder(mView);
            }

            return null;
        }

        /**
         * Redraws the rows at once to show the new flag, then saves the record in the background.
         */
        private void wishList(ListData listData) {
            notifyDataSetChanged();
            new UpdateTask().execute(listData);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder.getItemViewType() == ITEM) {
                final ListData modelclass = arrayList.get(position);
                // The row shows "U" only when both qr_ocr and qr_type are "1". Every other
                // combination shows "T"; for example, qr_ocr "2" with qr_type "1" gives "T".
                if (modelclass.getQr_ocr().equals("1") && modelclass.getQr_type().equals("1")) {
                    holder.contentType.setText("U");
                } else {
                    holder.contentType.setText("T");
                }
                // A recycled holder keeps the like state of its previous row, so both branches set
                // it explicitly.
                if (modelclass.getWish_list()) {
                    holder.wishlist_button.setLiked(true);
                } else {
                    holder.wishlist_button.setLiked(false);
                }
                // The same formatted date string is sent to ReportDetails below, so the details
                // screen gets text rather than milliseconds.
                holder.date_time.setText(Myfunction.getLongToDate(modelclass.getDate_time()));
                holder.content.setText(modelclass.getQr_data());
                // Opens ReportDetails with this record's fields as intent extras, read from
                // modelclass as captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ReportDetails.class)
                                .putExtra("content_type", modelclass.getQr_type())
                                .putExtra("wish_list", modelclass.getWish_list())
                                .putExtra("date_time", Myfunction.getLongToDate(modelclass.getDate_time()))
                                .putExtra("qr_ocr", modelclass.getQr_ocr())
                                .putExtra("img_path", modelclass.getImg_path())
                                .putExtra("qr_data", modelclass.getQr_data()));
                    }
                });
                // modelclass was read from arrayList at this position during binding, so both
                // writes below reach the same object unless the list changed after binding.
                holder.wishlist_button.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        modelclass.setWish_list(true);
                        arrayList.get(position).setWish_list(true);
                        // Passes the captured record to wishList, so the updated wish flag is what
                        // UpdateTask saves.
                        wishList(modelclass);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        modelclass.setWish_list(false);
                        arrayList.get(position).setWish_list(false);
                        wishList(modelclass);
                    }
                });

                // Positions 0, 3, 6 and so on build an AdLoader and request up to 3 native ads.
                // Each rebind of such a position, for example after scrolling back, sends another
                // request.
                if (position % 3 == 0) {
                    AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder()

                                    .build())
                            .build();

                    adLoader.loadAds(new AdRequest.Builder().build(), 3);
                }


            } else if (holder.getItemViewType() == NATIVE_AD) {
                // The loader is built but never asked to load an ad
                new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (getActivity().isDestroyed()) {
                                        unifiedNativeAd.destroy();
                                    }
                                }
                            }
                        })
                        .build();
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor or to setDataList.
            return arrayList.size();
        }

        /**
         * Looks up the row's child views once per inflated row, so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView contentType, date_time;
            Button content;
            LikeButton wishlist_button;

            public ViewHolder(View itemView) {
                super(itemView);
                contentType = itemView.findViewById(R.id.type);
                // The record's text goes into a Button from the row layout, not a TextView.
                content = itemView.findViewById(R.id.content);
                date_time = itemView.findViewById(R.id.date_time);
                wishlist_button = itemView.findViewById(R.id.wishlist_button);
            }
        }
    }
}
