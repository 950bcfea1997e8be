/*
 * Wraps one SQLite database for an Android app: upidata, data and refdata rows keyed by comment or
 * cifno, and messagedata rows with tag, read flag, date and reference number. Every public
 * operation calls openDb, runs its query or write, and calls closeDb in a finally block, so each
 * call opens and closes the database on its own. The db field and the shared cursor field are
 * overwritten by each call, so calls on one instance share that state. Failures either go through
 * the UpiUtils.hasLoggedException scheme, where the first failure becomes a coded Exception and
 * later ones rethrow the original, or are logged and turned into a default return value.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MessageStore
{
      /**
       * Reassigned by openDb from the helper at the start of every operation.
       */
      public SQLiteDatabase db;
      /**
       * Only builds the helper; no database is opened until openDb. If creation fails and no
       * failure was reported yet, the shared flag is set and a coded Exception replaces the
       * original; otherwise the original is rethrown.
       */
      public MessageStore(Context context) throws Exception
      {
              try
              {
              helper = new DbOpenHelper(context);
              }
             catch(Exception e) {
             if(!UpiUtils.hasLoggedException)
             {
             UpiUtils.hasLoggedException=true;
             throw new Exception("24501:Unable to access db.Please restart the application and try again.");
             }
             else
            	 throw e;
            }
      }
      /**
       * Supplies the writable database in openDb and is closed by closeDb.
       */
      public DbOpenHelper helper;

      /**
       * Result cursor shared by several methods; hasReference, hasTag, getUnreadCount and
       * isAllRead use local cursors instead and leave this field untouched.
       */
      public Cursor cursor =null;

      /**
       * Projection for the data table in hasComment, where only the existence of a row is checked.
       */
      public String[] commentColumns = {"_id",
            "comment"
      };
      /**
       * getComment reads index 1 of this projection, so comment must stay second after _id.
       */
      public String []upiColumns={

    		  "_id",
              "comment"
      };

      

      public String []transactionColumns={
    		 "transactiondate",
    		 "rupee",
    		 "creditdebit",
    		 "creditdebitinfo",
    		 "balance",
    		 "chqno",
    		 "transactionid"
      };
      
      
     public String []transactionColumnsWithAccount={
    		 "transactiondate",
    		 "rupee",
    		 "creditdebit",
    		 "creditdebitinfo",
    		 "balance",
    		 "chqno",
    		 "transactionid",
    		 "accountno",
    		  "_id"
      };
     
	   /**
	    * Projection order fixes the cursor indices read in getMessagesByTag: 0 _id, 1 message, 2
	    * date as epoch milliseconds, 3 read flag, 4 referenceno.
	    */
	   public String []messageColumns={
	      	  		"_id",
	      		 	"message",
	      		 	"date",
	      		 	"read",
	      		 	"referenceno"
	      		
	       };

     


      /**
       * Inserts the comment into upidata and, only if that succeeds, a refdata row whose cifno is
       * the same comment. Returns the refdata row id, or -1 when either insert fails. Example:
       * upidata insert gives 12, refdata insert gives 40, result 40.
       */
      public long insertUpiData(String comment) throws Exception {

              try {
            	  
            	  
              openDb();
              long id = -1;
              ContentValues values = new ContentValues();
              values.put("comment", comment);
              id = db.insert("upidata", null, values);
              if (id != -1) {
                      ContentValues refValues = new ContentValues();
                      refValues.put("cifno", comment);                      
                      id = db.insert("refdata", null, refValues);
              }
              return id; 
              
              } catch (Exception e) {
            	  if(!UpiUtils.hasLoggedException)
                  {
                  UpiUtils.hasLoggedException=true;
                      throw new Exception("24504:Unable to access db.Please restart the application and try again.");
              }
                      else
                     	 throw e;
              	
			} finally {
				// Runs after the return value is computed; since closeDb can throw unchecked, a
				// failure here replaces the result or the pending exception.
				closeDb();
			}
             
      }

      /**
       * Returns true when at least one upidata row with this _id got the new comment, false when
       * none matched.
       */
      public boolean updateComment(String comment, int messageId) throws Exception {
              
              try {
                      openDb();
                      boolean result = false;
                      ContentValues values = new ContentValues();
                      values.put("comment", comment);
                      long id = db.update("upidata", values, "_id=?" , new String[]{String.valueOf(messageId)});
                      result = id > 0;
                      return result;

                  } catch (Exception e) {
                	  if(!UpiUtils.hasLoggedException)
                      {
                      UpiUtils.hasLoggedException=true;
                          throw new Exception("24506:Unable to access db.Please restart the application and try again.");
                  }
                          else
                         	 throw e;
                  	
				} finally {
					closeDb();
				}
                  
              
      }

      /**
       * Returns the comment of the upidata row with this _id. With no match, moveToFirst is false
       * and getString on the unpositioned cursor throws; the empty catch turns that, and any open
       * or query failure, into null.
       */
      public String getComment(int id) {
              String result = null;
              try {
                      openDb();
                      cursor = db.query("upidata", upiColumns, "_id = ?" , new String[]{String.valueOf(id)}, null, null,
                                      null);

                      boolean isFirst = cursor.moveToFirst();
                      result = cursor.getString(1);
              } catch (Exception e) {
              } finally {
                      if (cursor != null) cursor.close();
                      closeDb();
              }
              return result;
      }

      /**
       * Checks whether the data table holds a row with the given comment.
       */
      public boolean hasComment(String comment) {

              boolean result = false;
              try{
              openDb();

              // Searches the data table, not upidata: true only when some row has exactly this
              // comment, false when none does or any step throws.
              cursor = db.query("data", commentColumns,
                              "comment = ?", new String[]{comment},
                              null, null, null);
              result = cursor.moveToFirst();
              if(result)
              {
                  return true;
              }
      } catch (Exception e) {
              return false;
      } finally {
              cursor.close();
              closeDb();
      }
      return false;
      }


      /**
       * T is inferred as an unchecked type at the call site, so the cast lets any Throwable,
       * checked or not, be thrown without a throws clause. The RuntimeException return type is
       * never produced and only lets callers write throw sneakyThrow(e).
       */
      private   static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }

      /**
       * Same flow as insertUpiData but against the data table: a data row, then a refdata row with
       * the same value as cifno, returning the refdata id or -1.
       */
      public long insertData(String comment) throws Exception {

          try {
          openDb();
          long id = -1;
          ContentValues values = new ContentValues();
          values.put("comment", comment);
          id = db.insert("data", null, values);
          if (id != -1) {
                  ContentValues refValues = new ContentValues();
                  refValues.put("cifno", comment);                      
                  id = db.insert("refdata", null, refValues);
          }
          return id; 
          
          } catch (Exception e) {
        	  if(!UpiUtils.hasLoggedException)
              {
              UpiUtils.hasLoggedException=true;
                  throw new Exception("24504:Unable to access db.Please restart the application and try again.");
          }
                  else
                 	 throw e;
          	
		} finally {
			closeDb();
		}
         
  }

 


      /**
       * Loads the writable database into db; every operation calls this before touching db and
       * pairs it with closeDb.
       */
      public void openDb() throws Exception {
          
    	  try {
    		  db = helper.getWritableDatabase();		
          } catch(Exception e) {
          if(!UpiUtils.hasLoggedException)
          {
          UpiUtils.hasLoggedException=true;
          throw new Exception("24502:Unable to access db.Please restart the application and try again.");
          }
          else
         	 throw e;
        }

  }

  // Failures are rethrown unchecked so callers need not declare them
  public void closeDb() {
      try {
      try { 
    	  helper.close();
      } catch(Exception e) {
        if(!UpiUtils.hasLoggedException)
        {
        UpiUtils.hasLoggedException=true;
        throw new Exception("24503:Unable to access db.Please restart the application and try again.");
        }
        else
       	 throw e;
      }
      } catch(Throwable error) {
          throw sneakyThrow(error);
      }
  }
  
  /**
   * Inserts a message row, then reads the highest referenceno stored for the cifno and writes it
   * into every refdata row with that cifno, returning that maximum. Example: existing rows with
   * referenceno 5 and 9 plus a new 7 give 9, and refdata is set to 9. Returns -1 when the insert
   * fails or an exception is logged.
   */
  public long insertMessage(long refNo,String tag, String message, long messageDate,String isRead,String cifno) {

      
	  	long result=-1;
	  if(AppConstants2.debugLogging)
	    AppLog.log("inserted at "+message);
	 
	 
	 
    
        try {
      	  
      
          openDb();
          
          ContentValues values = new ContentValues();
          values.put("referenceno", refNo);
          values.put("tag", tag);
          values.put("message", message);
          values.put("date", messageDate);
          values.put("read", isRead);
          values.put("cifno", cifno);
          long insertedRow = db.insert("messagedata", null, values);          
          long id=-1;
          if (insertedRow!= -1) {
        	  // An aggregate query without GROUP BY yields exactly one row, so the loop body runs
        	  // once and id takes that maximum.
        	  cursor = db.query("messagedata", new String[]{"MAX(referenceno)"},
            		
                      "cifno = ?" , new String[]{cifno}, null, null,
                      null);

          boolean isFound = cursor.moveToFirst();
          if(isFound)
          {
              do
              {
            	  id=cursor.getLong(0);
              }while(cursor.moveToNext());
          }
          cursor.close();
          
          if(id != -1)
          {
              ContentValues refValues = new ContentValues();
              refValues.put("referenceno", id);
              db.update("refdata", refValues, "cifno = ?", new String[]{cifno});
              
              result = id;
          }
        }
        } catch (Exception e) {
      	  AppLog.logError(e);
				
			} finally {
				closeDb();
				
			}
          
        return result;

}
  
  
  
  
  
  
  /**
   * True when any message has this referenceno, false when none does or on a logged failure. A
   * failing closeDb is caught and logged in the finally block so it cannot replace the result.
   */
  public boolean hasReference(long reference) {
      Cursor cursor = null;
      try {
          openDb();
          cursor = db.query("messagedata", messageColumns,
                  "referenceno=?", new String[]{Long.toString(reference)}, null, null,
                  null, null);
          if (cursor != null) {
              return cursor.moveToFirst();
          }
      } catch (Exception e) {
			AppLog.logError(e);
		} finally {
			if (cursor != null) cursor.close();
			try {
				closeDb();
			} catch (Exception e) {
				AppLog.logError(e);
			}
		}

      return false;
  }

  


  /**
   * Clears all rows of the mpdata table
   */
  public boolean deleteMpData() {
      try {
    	  openDb();
          // A null where clause deletes every row; the deleted count is not used.
          db.delete("mpdata", null, null);
      } catch (Exception e) {
    	  AppLog.logError(e);
    	  return false;
      } finally {
    	  closeDb();
      }
      return true;
  }
  

  /**
   * Marks a message read
   */
  public boolean markRead(int id) {
      try {
    	  openDb();
          ContentValues values = new ContentValues();
          values.put("read","1");
          // The update count is not checked, so an id with no matching row still returns true.
          db.update("messagedata", values, "_id = ?", new String[]{Integer.toString(id)});
          return true;
          
      } catch (Exception e) {
    	 AppLog.logError(e);
      } finally {
			closeDb();
			
		} 
      return false;
  }
  
  /**
   * Sets read to "1" on every message with the tag. Returns true even when no row has the tag, and
   * false only when a step throws.
   */
  public boolean markReadByTag(String tag) {
      try {
          
    	  openDb();
    	   ContentValues values = new ContentValues();
           values.put("read","1");
          
          long rowsUpdated = db.update("messagedata", values, "tag = ?", new String[]{tag});
          
          if(AppConstants2.debugLogging)
          AppLog.log("Rows Updated: "+rowsUpdated);
      } catch (Exception e) {
    	  if(AppConstants2.debugLogging)
          AppLog.log("EXCEPTION*******************");
    	  AppLog.logError(e);
    	  return false;
      }
      finally { 
    	  closeDb();
    	 
      }
      return true;
  }
  /**
   * Counts messages whose read column is "0" from a single COUNT(*) row, parsing the number from
   * its string form. Errors are logged, and closeDb failures are caught separately.
   */
  public int getUnreadCount()
  {
	  int unreadCount =1;
	  try {
	  openDb();
	  Cursor cursor = db.query("messagedata", new String[]{"COUNT(*)"},
              "read=?",new String[]{ "0"}, null, null,
              null, null);
	  if (cursor.moveToFirst()) {
		  do {
			  unreadCount =Integer.parseInt(cursor.getString(0));
          } while (cursor.moveToNext());

      }
	  cursor.close();
	  } catch (Exception e) {
		
		  AppLog.logError(e);
      } finally { 
    	  try {
				closeDb();
			} catch (Exception e) {
				AppLog.logError(e);
			}
      }
	  return unreadCount;
  }
  
  /**
   * Deletes every message row and returns the number removed, or 0 if any step throws.
   */
  public int deleteAllMessages()
  {
	  int result=0;
      try {
          
    	  openDb();
           result=db.delete("messagedata", null,null);
    	   
      } catch (Exception e) {
    	  
    	  AppLog.logError(e);
    	 
      }
      finally { 
    	  closeDb();
      }
      return result;
  }

/**
 * Deletes messages whose given column equals value and returns the count removed, or 0 on failure.
 * Only value is bound as an argument; column becomes part of the SQL text, so it has to be a
 * messagedata column name.
 */
public int deleteMessagesBy(String column, String value) {
	
	 int count=0;
      try {
          
    	  openDb();
          
          count=db.delete("messagedata", column + "=?", new String[]{value});
          

          if(AppConstants2.debugLogging)
         	 AppLog.log("count "+count);
    	   
      } catch (Exception e) {
    	  
    	 AppLog.logError(e);
    	 
      }
      finally { 
    	  closeDb();
      }
      return count;
}

/**
 * Returns one TagSummary per distinct tag with total and unread counts as strings, or null when a
 * step throws. Example: tag A with three rows, one of them read "0", gives total "3" and unread
 * "1".
 */
public ArrayList getTagSummaries() {


	  TagSummary tempTS;
	  ArrayList al =new ArrayList();
	  try{
	  openDb();
	  // Each correlated subquery recounts the rows for the outer row's tag; DISTINCT then
	  // collapses the identical triples produced by every message of the same tag.
	  cursor = db.rawQuery("SELECT  DISTINCT m.tag,"+
			  "(SELECT COUNT(*) FROM messagedata where m.tag = tag),"+
			  "(SELECT COUNT(*) FROM messagedata WHERE m.tag = tag AND read = '0') "+
			  "FROM messagedata m", null);

	  boolean result = cursor.moveToFirst();

	  if (result) {
	       
	          do
	              {
	        	  
	        	  	  tempTS = new TagSummary();
	                  tempTS.setUnreadCount(String.valueOf(cursor.getInt(2)));
	                  tempTS.setTag(cursor.getString(0));
	                  tempTS.setTotalCount(String.valueOf(cursor.getInt(1)));
	                  if(AppConstants2.debugLogging)
	                	  AppLog.log("inside localdb "+tempTS.getTotalCount()
	                              +"   "+tempTS.getUnreadCount()+" "+tempTS.getTag());
	                  al.add(tempTS);
	                  
	             
	              } while (cursor.moveToNext());
	      }
	  
	  
  } catch (Exception e) {

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
    AppLog.logError(e);
      AppLog.log(sw.toString());
      return null;
} finally {
       cursor.close();
      closeDb();
}
return al;
}

/**
 * Lists the messages of one tag. Mode 0 walks the cursor from first to last, mode 1 from last to
 * first, which reverses the order clause; any other mode returns an empty list. Returns null on
 * failure.
 */
public ArrayList getMessagesByTag(int mode, String tag,String order) {
	 MessageRecord tempMR = new MessageRecord();
	 ArrayList al =new ArrayList();
	 // The pattern gives day-month-year with a 12-hour clock and an AM/PM marker; format receives
	 // the stored long, which the formatter treats as epoch milliseconds.
	 Format formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
	 
      try {
    	  
    	  openDb();
          // order is passed as the ORDER BY clause; null leaves SQLite's own row order.
          cursor = db.query("messagedata", messageColumns, "tag=?", new String[]{tag}, null, null, order, null);
          
          if (mode == 0) {
              if (cursor.moveToFirst()) {
                  do {
                	  tempMR = new MessageRecord();
                      tempMR.setId(String.valueOf(cursor.getInt(0)));
                      tempMR.setMessage(cursor.getString(1));
                      tempMR.setDate(formatter.format(cursor.getLong(2)));
                      tempMR.setRead(cursor.getString(3));
                      tempMR.setReferenceNo(String.valueOf(cursor.getLong(4)));
                      
                      
                      al.add(tempMR);
                  } while (cursor.moveToNext());
              }
          } else if (mode == 1) {
              if (cursor.moveToLast()) {
                  do {
            
                	  tempMR = new MessageRecord();
                	    tempMR.setId(String.valueOf(cursor.getInt(0)));
                      tempMR.setMessage(cursor.getString(1));
                      tempMR.setDate(formatter.format(cursor.getLong(2)));
                      tempMR.setRead(cursor.getString(3));
                      
                      tempMR.setReferenceNo(String.valueOf(cursor.getLong(4)));
                        
                    
                      
                      al.add(tempMR);
                  } while (cursor.moveToPrevious());
              }
          }        
      } catch (Exception e) {
    	  AppLog.logError(e); 
    	  return null;
      } finally {
          if (cursor != null) cursor.close();
          closeDb();
      }
		return al;
  }
  
/**
 * Finds messages whose text contains searchText, using LIKE with % on both sides. Any % or _
 * inside searchText also acts as a wildcard, and SQLite's LIKE matches ASCII letters without
 * regard to case. Also reads the tag at index 5, and returns null on failure.
 */
public ArrayList searchMessages(String searchText) {
	 MessageRecord tempMR = new MessageRecord();
	 ArrayList al =new ArrayList();
	 Format formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
	 
      try {
    	  
    	openDb();
          
          String sql = "SELECT _id, message, date, read, referenceno, tag FROM messagedata WHERE message LIKE ?";
          
          
          cursor = db.rawQuery(sql, new String[]{"%"+searchText+"%"});         

          if (cursor.moveToFirst()) {
              do {
            
                	        tempMR = new MessageRecord();
                            tempMR.setId(String.valueOf(cursor.getInt(0)));
                            tempMR.setMessage(cursor.getString(1));
                            tempMR.setDate(formatter.format(cursor.getLong(2)));
                            tempMR.setRead(cursor.getString(3));
                            tempMR.setReferenceNo(String.valueOf(cursor.getLong(4)));
                            tempMR.setTag(cursor.getString(5));
                            
                            al.add(tempMR);
                    } while (cursor.moveToNext());
          }

         
      } catch (Exception e) {
    	  AppLog.logError(e); 
    	  return null;
      } finally {
          cursor.close();
          closeDb();
      }
		return al;
  }



    /**
     * True when any message carries this tag, false otherwise or on a logged failure.
     */
    public boolean hasTag(String tag) {
        Cursor cursor = null;
        try {
            openDb();
            cursor = db.query("messagedata", messageColumns,
                    "tag=?", new String[]{tag}, null, null,
                    null, null);
            if (cursor != null) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
			AppLog.logError(e);
		} finally {
			if (cursor != null) cursor.close();
			try {
				closeDb();
			} catch (Exception e) {
				AppLog.logError(e);
			}
		}

        return false;
    }

	/**
	 * Returns, as a string, the _id of a message whose referenceno is rsp; when several rows
	 * match, the loop keeps the last row's id. Returns null when none match or a step throws.
	 */
	public String getMessageId(long rsp) {
		
	 String result=null;
	 
      try {
    	  
          openDb();
          cursor = db.query("messagedata", new String[]{"_id"},
                  
                          "referenceno=?", new String[]{Long.toString(rsp)}, null, null,
                          null, null);

          boolean isFound = cursor.moveToFirst();
          if(isFound)
          {
              do
              {
            	  result=cursor.getString(0);
              }while(cursor.moveToNext());
          }
          
        } catch (Exception e) {
      	  AppLog.logError(e);
				
			} finally {
				cursor.close();
				closeDb();
				
			}
		return result;
	}

    /** True when no message of the tag is still unread (read = "0"). */
    public boolean isAllRead(String tag) {
        try {
            openDb();
            Cursor c = db.query("messagedata", new String[]{"COUNT(*)"}, "tag=? AND read=?",
                    new String[]{tag, "0"}, null, null, null);
            try {
                // COUNT(*) always yields one row, so a tag with no messages at all also counts as
                // all read. The inner finally closes the cursor before the outer one closes the
                // database.
                return c.moveToFirst() && c.getInt(0) == 0;
            } finally {
                c.close();
            }
        } catch (Exception e) {
            AppLog.logError(e);
            return false;
        } finally {
            closeDb();
        }
    }
}
