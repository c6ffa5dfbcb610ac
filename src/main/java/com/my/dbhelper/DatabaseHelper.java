package com.my.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Compared with the copy's stored version in createDataBase; raising it makes an existing copy
	 * be replaced from assets on the next call.
	 */
	private static final int VERSION 			= 46;  //необходимо изменить при изменении БД
	private String TAG 							= "DatabaseHelper";
	
	private String assetsDbPath 				= "";  //путь к шаблонной БД
	private final String targetDbPath;
	private final Context context;			
	private SQLiteDatabase db; 					//рабочий экземпляр

	/**
	 * Конструктор
	 * Принимает и сохраняет ссылку на переданный контекст для доступа к ресурсам приложения
	 * @param targetDbName
	 */
	public DatabaseHelper(Context context, String assetsPath, String targetDbName) {
		super(context, targetDbName, null, VERSION);
		this.context = context;
		this.assetsDbPath = assetsPath;
		// This is where SQLiteOpenHelper keeps a database opened by name, so the helper and the
		// direct opens below use the same file.
		targetDbPath =  context.getApplicationInfo().dataDir + File.separator + "databases" + File.separator + targetDbName;
	}

	/** 
	 * Создает пустую базу данных и перезаписывает ее нашей собственной базой
	 **/
	public void createDataBase() throws IOException {

		// Copies the asset database on first run. Later runs copy again only when the stored
		// version is below VERSION. Copy failures surface as an Error, not as the declared
		// IOException.
		if (!databaseExist()) {
			// Opening through the helper first creates the databases directory and the file, so
			// the FileOutputStream in copyDataBase has somewhere to write. close() then drops this
			// handle.
			this.getReadableDatabase();
			try {
				copyDataBase();
				this.close();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		} else {
			SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(targetDbPath, null, SQLiteDatabase.OPEN_READONLY);	//открываем созданную базу
			
			try {
				// True when the copy's user version is lower than VERSION.
				if (checkDB.needUpgrade(VERSION)){
					File f = new File(targetDbPath);
					if (f.exists()) f.delete();
					copyDataBase();
				}
			} finally {
				if (checkDB != null) {
					checkDB.close();
				}
			}
		}
	}

	/**
	 * Проверяет, существует ли уже эта база, чтобы не копировать каждый раз при запуске приложения
	 * @return true - если существует, false - если не существует
	 */
	public boolean databaseExist() {
		File dbFile = new File(targetDbPath);
		return dbFile.exists();
	}

	/**
	 * Проверяет другим способом, есть ли база или нет: пытается открыть ее
	 * @return true - если существует, false - если не существует
	 */
	private boolean isDatabaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(targetDbPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// база еще не существует
		}

		if (checkDB != null) {			//если не null, то все ок
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Копирует вашу базу данных из локальной папки приложения assets в скомпилированную систему
	 * 
	 * @throws IOException
	 *             если не удается скопировать
	 */
	private void copyDataBase() throws IOException {
		InputStream input = context.getAssets().open( assetsDbPath );			//файловый поток (бд из assets)
		// FileOutputStream truncates an existing file, so the target ends up a byte-for-byte copy
		// of the asset.
		OutputStream output = new FileOutputStream(targetDbPath); 				//файловый поток (в папку приложения)
		byte[] buffer = new byte[1024];																	
		int length;

		// Each chunk is at most 1024 bytes. read returns -1 at the end of the asset, which ends
		// the loop.
		try {
			while ((length = input.read(buffer)) > 0) {								//перезаписываем
				output.write(buffer, 0, length);
			}

			output.flush();
		} finally {
			output.close();
			input.close();
		}
	}

	/**
	 * Открывает базу (или создает, если ее нет)
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		// Creates an empty database if the file is missing, so createDataBase must run first to
		// get the asset contents.
		db = SQLiteDatabase.openOrCreateDatabase(targetDbPath, null);
	}
	
	/**
	 * Закрывает базу данных
	 */
	@Override
	public synchronized void close() {
		// Closes the handle from openDataBase as well as the helper's own one.
		if (db != null) {
			db.close();
		}

		super.close();
	}

	/**
	 * Нам не нужно переопределять этот метод потому что наша база есть и мы просто копируем ее
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Нам не нужно переопределять этот метод
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Получаем ссылку на контекст 
	 * @return android.content.Context
	 */
	public Context getContext() {
		return context;
	}
}
