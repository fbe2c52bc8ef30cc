package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Text values kept by key, one record store a key, so that they outlive a restart.
 */
final class ScoreStore
{
    /**
     * Gives the stored text, or "" when there is none.
     */
    static String read(String key)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            String value = store.getNumRecords() == 0 ? "" : new String(store.getRecord(1));
            store.closeRecordStore();
            return value;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    static void write(String key, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0)
            {
                store.addRecord(data, 0, data.length);
            }
            else
            {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("Score Store Error");
        }
    }
}
