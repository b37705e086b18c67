/*
 * Keeps user profile records (phone, password, name, credit and email) in the PersonalInformation
 * table through the shared DatabaseHelper. Reads return every row. Writes copy only the non-null
 * fields of the model into values, so an update leaves unchanged any field the caller left null.
 * Rows can be found either by PersonalId or by PersonalPhone.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.PersonalInformation;

import java.util.ArrayList;

public class PersonalInformationDao {
	private DatabaseHelper databaseHelper;

	public PersonalInformationDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Reads every column with getString, so the integer PersonalId comes back as text. A null
	 * column leaves that model field unset, and an unopened database or an empty table gives an
	 * empty list.
	 */
	public ArrayList<PersonalInformation> getPersonalInformationList() {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		ArrayList<PersonalInformation> personalInformationList = new ArrayList<PersonalInformation>();
		if (db.isOpen()) {
			Cursor c = db.rawQuery("select * from PersonalInformation", null);
			while (c.moveToNext()) {
				String PersonalId = c.getString(c.getColumnIndex("PersonalId"));
				String PersonalName = c.getString(c
						.getColumnIndex("PersonalName"));
				String PersonalPhone = c.getString(c
						.getColumnIndex("PersonalPhone"));
				String PersonalPassword = c.getString(c
						.getColumnIndex("PersonalPassword"));
				String PersonalCredit = c.getString(c
						.getColumnIndex("PersonalCredit"));
				String PersonalEmail = c.getString(c
						.getColumnIndex("PersonalEmail"));
				PersonalInformation personalInformation = new PersonalInformation();

				if (PersonalId != null) {
					personalInformation.setPersonalId(PersonalId);
				}
				if (PersonalName != null) {
					personalInformation.setPersonalName(PersonalName);
				}
				if (PersonalPhone != null) {
					personalInformation.setPersonalPhone(PersonalPhone);
				}
				if (PersonalPassword != null) {
					personalInformation.setPersonalPassword(PersonalPassword);
				}
				if (PersonalCredit != null) {
					personalInformation.setPersonalCredit(PersonalCredit);
				}
				if (PersonalEmail != null) {
					personalInformation.setPersonalEmail(PersonalEmail);
				}

				personalInformationList.add(personalInformation);
			}
			c.close();
		}
		return personalInformationList;
	}

	/**
	 * The row is found by phone, and the phone is also in values, so it is written back unchanged.
	 * The update touches every row that has that phone.
	 */
	public void updateByPhone(PersonalInformation personalInformation) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (personalInformation.getPersonalId() != null) {
			values.put("PersonalId", personalInformation.getPersonalId());
		}
		if (personalInformation.getPersonalName() != null) {
			values.put("PersonalName", personalInformation.getPersonalName());
		}
		if (personalInformation.getPersonalPassword() != null) {
			values.put("PersonalPassword",
					personalInformation.getPersonalPassword());
		}
		if (personalInformation.getPersonalPhone() != null) {
			values.put("PersonalPhone", personalInformation.getPersonalPhone());
		}
		if (personalInformation.getPersonalCredit() != null) {
			values.put("PersonalCredit",
					personalInformation.getPersonalCredit());
		}
		if (personalInformation.getPersonalEmail() != null) {
			values.put("PersonalEmail", personalInformation.getPersonalEmail());
		}
		if (db.isOpen()) {
			// Appending an empty string turns a null phone into the text null. The where argument
			// is then never null, and it matches only rows whose phone is that text.
			db.update("PersonalInformation", values, "PersonalPhone=? ",
					new String[] { personalInformation.getPersonalPhone()
							+ "" });
		}
	}

	/**
	 * Builds the same values as updateByPhone but finds the row by PersonalId, so a changed phone
	 * number is stored as well.
	 */
	public void updateById(PersonalInformation personalInformation) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (personalInformation.getPersonalId() != null) {
			values.put("PersonalId", personalInformation.getPersonalId());
		}
		if (personalInformation.getPersonalName() != null) {
			values.put("PersonalName", personalInformation.getPersonalName());
		}
		if (personalInformation.getPersonalPassword() != null) {
			values.put("PersonalPassword",
					personalInformation.getPersonalPassword());
		}
		if (personalInformation.getPersonalPhone() != null) {
			values.put("PersonalPhone", personalInformation.getPersonalPhone());
		}
		if (personalInformation.getPersonalCredit() != null) {
			values.put("PersonalCredit",
					personalInformation.getPersonalCredit());
		}
		if (personalInformation.getPersonalEmail() != null) {
			values.put("PersonalEmail", personalInformation.getPersonalEmail());
		}
		if (db.isOpen()) {
			db.update("PersonalInformation", values, "PersonalId=? ",
					new String[] { personalInformation.getPersonalId() });
		}
	}

	/**
	 * PersonalId is never put, so SQLite assigns a new id whatever the model holds. Nothing makes
	 * the phone unique, so inserting the same phone twice gives two rows that updateByPhone later
	 * changes together.
	 */
	public void insert(PersonalInformation personalInformation) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		if (personalInformation.getPersonalName() != null) {
			values.put("PersonalName", personalInformation.getPersonalName());
		}
		if (personalInformation.getPersonalPassword() != null) {
			values.put("PersonalPassword",
					personalInformation.getPersonalPassword());
		}
		if (personalInformation.getPersonalPhone() != null) {
			values.put("PersonalPhone", personalInformation.getPersonalPhone());
		}
		if (personalInformation.getPersonalCredit() != null) {
			values.put("PersonalCredit",
					personalInformation.getPersonalCredit());
		}
		if (personalInformation.getPersonalEmail() != null) {
			values.put("PersonalEmail", personalInformation.getPersonalEmail());
		}
		if (db.isOpen()) {
			db.insert("PersonalInformation", null, values);
		}
	}

}
