/*
 * Runs the booking wizard after a hospital is chosen, swapping fragments in the R.id.select
 * container: department, doctor and date, then an outpatient activity started for result, then
 * either the submit form or a new-person form, plus side screens to alter or delete patient info.
 * The static field fragment tracks the visible screen by identity; each forward step hides it,
 * adds a freshly created fragment, pushes a back stack entry and advances the step bar.
 * onBackPressed rewinds fragment by one step and clears the AppointmentRegisterInfo fields of the
 * step being left before the framework pops the entry. Results from the started activities,
 * matched by request codes 1 to 4, decide which fragment comes next, and a new person's booking is
 * sent on a worker thread and answered through the handler.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.StepsTable;
import com.mh.miass.fragment.AlterInfo;
import com.mh.miass.fragment.DelectInfo;
import com.mh.miass.fragment.NewPersonInfo;
import com.mh.miass.fragment.SelectDate;
import com.mh.miass.fragment.SelectDept;
import com.mh.miass.fragment.SelectDoctor;
import com.mh.miass.fragment.SubmitAppointment;
import com.mh.miass.tool.NetHandler;

import widget.StepsView;

public class RegistrationSteps extends BaseActivity implements
		SelectDept.OnSelectDeptSelectListener, SelectDoctor.SelectDoctorItemClickListener,
		SelectDate.DateItemClicked, SubmitAppointment.SubmitAppointmentListener, AlterInfo.AlterInfolistener,
		DelectInfo.DelectInfoListener ,NewPersonInfo.NewPersonInfoListener{

	private SelectDept selectDept;
	private SelectDoctor selectDoc;
	private SelectDate selectDate;
	private SubmitAppointment submit;
	private AlterInfo alterInfo;
	private DelectInfo delectInfo ;
	private NewPersonInfo newPerson ;
	/**
	 * Static, so it outlives this activity instance; every transition compares it by reference to
	 * the fragment fields below.
	 */
	private static Fragment fragment;
	private StepsView stepsView;

	FragmentManager fm;
	FragmentTransaction ft;
	/**
	 * Request codes for startActivityForResult; in expressions like OutpatientActivity.class the
	 * same names resolve to activity classes, while the bare names resolve to these ints.
	 */
	public final int OutpatientActivity = 1;
	public final int DelectSeeDoctorPerson = 2;
	public final int AlterSeeDoctorPersonInfo = 3;
	public final int SelectDoctorActivity = 4;
	WS_Client ws_Client = WS_Client.getInstance();

	
	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler() {

		// Code 0, set when the booking request throws, matches no case and is ignored.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A new person's booking: what 3 opens the success screen, what 4 shows the refusal.
			switch (msg.what) {
			case 3:
				Intent intent = new Intent(RegistrationSteps.this, AlterRegisterSubmitInfoSucceed.class);
				startActivity(intent);
				finish();
				break;
			case 4:
				showHint(msg.obj.toString());
				break;
			}
		};

	};

	@Override
	public void initView() {
		setContentView(R.layout.registration_steps_main);
		stepsView = (StepsView) findViewById(R.id.stepsView_second);
		// No completed position is set here; switchFragement below sets it to 1.
		stepsView.setLabels(StepsTable.lables)
				.setBarColorIndicator(
						getBaseContext().getResources().getColor(R.color.white))
				.setProgressColorIndicator(
						getBaseContext().getResources().getColor(
								R.color.centerColor))
				.setLabelColorIndicator(
						getBaseContext().getResources().getColor(
								R.color.background2))
				.setBarProgressColorIndicator(
						getBaseContext().getResources().getColor(R.color.centerColor)).drawView();
		selectDept = new SelectDept();
		// This transaction is not put on the back stack, so the department step is the base that
		// later back presses return to.
		switchFragement(selectDept, 1);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		initTitle(true, AppointmentRegisterInfo.hos_name);
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hides the current fragment, lets onBackPressed rewind fragment and pop
						// the stack, then shows the rewound fragment: from the date step it hides
						// selectDate and shows selectDoc in the same transaction.
						if (fragment != selectDept) {
							fm = getFragmentManager();
							ft = fm.beginTransaction();
							ft.hide(fragment);
							onBackPressed();
							ft.show(fragment);
							ft.commit();
						} else {
							if (fragment==alterInfo) {
								onBackPressed();
								fragment = submit;
							}else if (fragment==delectInfo) {
								onBackPressed();
								fragment = submit;
							}else if (fragment==newPerson) {
								onBackPressed();
							}else
							finish();
						}
					}
				});
	}

	/**
	 * A repeat call with the fragment already current does nothing.
	 */
	private void switchFragement(Fragment mFragment, int index) {
		if (fragment != mFragment) {
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			// The add branch depends on whether selectDept is attached, not mFragment; it is
			// called only from initView with selectDept, so that call adds it.
			if (!selectDept.isAdded()) { // 先判断是否被add过
				ft.add(R.id.select, mFragment); // add到Activity中
			} else {
				ft.hide(fragment).show(mFragment); // 隐藏当前的fragment，显示下一个
			}
			fragment = mFragment;
			stepsView.setCompletedPosition(index).drawView();
			ft.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//调用哪个Activity返回的数据
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case OutpatientActivity:// 获取时间
				// isPerson chooses the submit form with the step bar at 4, or the new-person form
				// with the step bar left as it is.
				if (AppointmentRegisterInfo.isPerson) {
					// A fresh instance is never added and never equal to fragment, so the add path
					// always runs here and in the branches below.
					submit = new SubmitAppointment();
					if (fragment != submit) {
						System.out.println("OnSelectDeptItemClicked");
						fm = getFragmentManager();
						ft = fm.beginTransaction();
						if (!submit.isAdded()) { // 先判断是否被add过
							ft.hide(fragment).add(R.id.select, submit); // 隐藏当前的fragment，add下一个到Activity中
						} else {
							ft.hide(fragment).show(submit); // 隐藏当前的fragment，显示下一个
						}
						fragment = submit;
						ft.addToBackStack(null);
						stepsView.setCompletedPosition(4).drawView();
						ft.commit();
					}
				} else {
					newPerson = new NewPersonInfo();
					System.out.println("newPerson---------->"+newPerson);
					if (fragment != newPerson) {
						fm = getFragmentManager();
						ft = fm.beginTransaction();
						if (!newPerson.isAdded()) { // 先判断是否被add过
							ft.hide(fragment).add(R.id.select, newPerson); // 隐藏当前的fragment，add下一个到Activity中
						} else {
							ft.hide(fragment).show(newPerson); // 隐藏当前的fragment，显示下一个
						}
						fragment = newPerson;
						ft.addToBackStack(null);
						ft.commit();
					}
				}

				break;
			// The deleted patient's details are reset to -1 and empty strings before the submit
			// form is rebuilt.
			case DelectSeeDoctorPerson:
				AppointmentRegisterInfo.fPersonAge = -1;
				AppointmentRegisterInfo.fPersonID = -1;
				AppointmentRegisterInfo.fPersonName = "";
				AppointmentRegisterInfo.fPersonPhone = "";
				AppointmentRegisterInfo.fPersonSex = "";
				submit = new SubmitAppointment();
				if (fragment != submit) {
					System.out.println("OnSelectDeptItemClicked");
					fm = getFragmentManager();
					ft = fm.beginTransaction();
					if (!submit.isAdded()) { // 先判断是否被add过
						ft.hide(fragment).add(R.id.select, submit); // 隐藏当前的fragment，add下一个到Activity中
					} else {
						ft.hide(fragment).show(submit); // 隐藏当前的fragment，显示下一个
					}
					fragment = submit;
					// super.onBackPressed bypasses this class's override, so fragment is not
					// rewound; the framework pops the top back stack entry before this transaction
					// is committed.
					super.onBackPressed();
					ft.addToBackStack(null);
					stepsView.setCompletedPosition(4).drawView();
					ft.commit();
				}
				break;
			case AlterSeeDoctorPersonInfo:
				submit = new SubmitAppointment();
				if (fragment != submit) {
					System.out.println("OnSelectDeptItemClicked");
					fm = getFragmentManager();
					ft = fm.beginTransaction();
					// Calls super.onBackPressed twice in this branch, popping two entries before
					// the new submit form is pushed.
					super.onBackPressed();
					if (!submit.isAdded()) { // 先判断是否被add过
						ft.hide(fragment).add(R.id.select, submit); // 隐藏当前的fragment，add下一个到Activity中
					} else {
						ft.hide(fragment).show(submit); // 隐藏当前的fragment，显示下一个
					}
					super.onBackPressed();
					fragment = submit;
					ft.addToBackStack(null);
					stepsView.setCompletedPosition(4).drawView();
					ft.commit();
				}
				break;
			// The patient was picked in SelectDoctorActivity, so a new submit form is shown with
			// the step bar at 4.
			case SelectDoctorActivity:// 选择就诊人
				submit = new SubmitAppointment();
				if (fragment != submit) {
					System.out.println("OnSelectDeptItemClicked");
					fm = getFragmentManager();
					ft = fm.beginTransaction();
					if (!submit.isAdded()) { // 先判断是否被add过
						ft.hide(fragment).add(R.id.select, submit); // 隐藏当前的fragment，add下一个到Activity中
					} else {
						ft.hide(fragment).show(submit); // 隐藏当前的fragment，显示下一个
					}
					fragment = submit;
					super.onBackPressed();
					ft.addToBackStack(null);
					stepsView.setCompletedPosition(4).drawView();
					ft.commit();
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press from the doctor step resets the step bar to 1 and clears the
		// department and doctor names; both paths return the superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 监控返回键
			if (fragment!=null&&fragment==selectDoc) {
				stepsView.setCompletedPosition(1).drawView();
				AppointmentRegisterInfo.hos_FatherDept = "";
				AppointmentRegisterInfo.doc_name = "";
				return super.onKeyDown(keyCode, event);
			}

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void OnSelectDeptItemClicked() {
		selectDoc = new SelectDoctor();
		if (fragment != selectDoc) {
			System.out.println("OnSelectDeptItemClicked");
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			if (!selectDoc.isAdded()) { // 先判断是否被add过
				ft.hide(fragment).add(R.id.select, selectDoc); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				ft.hide(fragment).show(selectDoc); // 隐藏当前的fragment，显示下一个
			}
			fragment = selectDoc;
			ft.addToBackStack(null);
			stepsView.setCompletedPosition(2).drawView();
			ft.commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (fragment == selectDoc) {
			fragment = selectDept;
			stepsView.setCompletedPosition(1).drawView();
		}
		if (fragment == selectDate) {
			// Leaving the date step clears the chosen doctor, with -1 and empty strings standing
			// for not chosen.
			AppointmentRegisterInfo.doc_id = -1;
			AppointmentRegisterInfo.doc_introduce = "";
			AppointmentRegisterInfo.doc_name = "";
			AppointmentRegisterInfo.doc_pic = "";
			AppointmentRegisterInfo.doc_price = -1;
			AppointmentRegisterInfo.doc_Specialty = "";
			AppointmentRegisterInfo.doc_title = "";
			fragment = selectDoc;
			stepsView.setCompletedPosition(2).drawView();
		}
		if (fragment == submit) {
			// Leaving the submit form clears the patient, session and date chosen after the date
			// step.
			AppointmentRegisterInfo.fPersonAge = -1;
			AppointmentRegisterInfo.fPersonID = -1;
			AppointmentRegisterInfo.fPersonName = "";
			AppointmentRegisterInfo.fPersonPhone = "";
			AppointmentRegisterInfo.fPersonSex = "";
			AppointmentRegisterInfo.AmOrPm = "";
			AppointmentRegisterInfo.Appointment_date = "";
			AppointmentRegisterInfo.Outpatient_type = "";
			fragment = selectDate;
			stepsView.setCompletedPosition(3).drawView();
		}
		if (fragment == newPerson) {
			if (AppointmentRegisterInfo.isPerson) {
				fragment = submit;
			}else {
				fragment = selectDate;
			}
		}
		if (fragment == alterInfo || fragment == delectInfo) {
			fragment = submit;
		}
		// Pops the fragment back stack entry, or finishes when the stack is empty.
		super.onBackPressed();
	}

	@Override
	public void OnSelectDoctorItemClickListener() {
		selectDate = new SelectDate();
		System.out.println("selectDate---------->"+selectDate);
		if (fragment != selectDate) {
			System.out.println("OnSelectDeptItemClicked");
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			if (!selectDate.isAdded()) { // 先判断是否被add过
				ft.hide(fragment).add(R.id.select, selectDate); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				ft.hide(fragment).show(selectDate); // 隐藏当前的fragment，显示下一个
			}
			fragment = selectDate;
			ft.addToBackStack(null);
			stepsView.setCompletedPosition(3).drawView();
			ft.commit();
		}
	}

	@Override
	public void OnDateItemClickListener() {

		// The result comes back to onActivityResult under request code 1.
		Intent intent = new Intent(this, OutpatientActivity.class);
		startActivityForResult(intent, OutpatientActivity);
	}

	@Override
	public void OnSubmitOK() {
		Intent intent = new Intent(this, AlterRegisterSubmitInfoSucceed.class);
		startActivity(intent);
		// finish keeps back from returning into the completed wizard.
		finish();
	}

	@Override
	public void OnAlterInfoListener() {
		alterInfo = new AlterInfo();
		System.out.println("alterInfo---------->"+alterInfo);
		if (fragment != alterInfo) {
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			if (!alterInfo.isAdded()) { // 先判断是否被add过
				ft.hide(fragment).add(R.id.select, alterInfo); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				ft.hide(fragment).show(alterInfo); // 隐藏当前的fragment，显示下一个
			}
			fragment = alterInfo;
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	@Override
	public void OnDelectInfoListener() {
		delectInfo = new DelectInfo();
		System.out.println("delectInfo---------->"+delectInfo);
		if (fragment != delectInfo) {
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			if (!delectInfo.isAdded()) { // 先判断是否被add过
				ft.hide(fragment).add(R.id.select, delectInfo); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				ft.hide(fragment).show(delectInfo); // 隐藏当前的fragment，显示下一个
			}
			fragment = delectInfo;
			// Pops the previous back stack entry before this one is pushed, without rewinding
			// fragment.
			super.onBackPressed();
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	@Override
	public void OnNewPerson() {
		newPerson = new NewPersonInfo();
		System.out.println("newPerson---------->"+newPerson);
		if (fragment != newPerson) {
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			if (!newPerson.isAdded()) { // 先判断是否被add过
				ft.hide(fragment).add(R.id.select, newPerson); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				ft.hide(fragment).show(newPerson); // 隐藏当前的fragment，显示下一个
			}
			fragment = newPerson;
			ft.addToBackStack(null);
			ft.commit();
		}

	}

	@Override
	public void OnAlterInfolistener() {
		Intent intent = new Intent(this, AlterSeeDoctorPersonInfo.class);
		// A RESULT_OK comes back under request code 3, which rebuilds the submit form.
		startActivityForResult(intent, AlterSeeDoctorPersonInfo);
	}

	@Override
	public void OnDelectInfolistener() {
		Intent intent = new Intent(this, DelectSeeDoctorPerson.class);
		startActivityForResult(intent, DelectSeeDoctorPerson);
	}

	@Override
	public void OnNewPersonListener(final int fhp_id, final String uid, final int dept_id,
			final int doc_id, final String date, final String name, final String age, final String sex,
			final String phone) {
		// The request runs on a worker thread; its result goes to the handler, which opens the
		// success screen or shows the refusal.
		new Thread() {
			@Override
			public void run() {
				// Obtained before the try so the failure path also sends a message to the same
				// handler.
				Message msg = handler.obtainMessage();
				try {
					String reply = ws_Client.AddAppointment(fhp_id, uid, dept_id, doc_id, date, name, age, sex, phone);
					System.out.println("AddAppointment----str"+reply);
					// Only this exact reply text counts as success; any other text is shown as the
					// refusal, and a null reply throws at equals and is caught as code 0.
					if (reply.equals("操作成功")) {
						msg.what = 3;
						msg.obj = reply;
					}else {
						msg.what = 4;
						msg.obj = reply;
					}
				} catch (Exception e) {
					msg.what = 0;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public void OnSelectPerson() {
		// A RESULT_OK comes back under request code 4, which shows a new submit form.
		startActivityForResult(new Intent(this, SelectDoctorActivity.class), SelectDoctorActivity);
	}

}
