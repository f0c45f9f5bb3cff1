/*
 * The high-score table keeps scores in a record store as an int followed by a UTF name, capped at
 * five entries. goodScore decides whether a score qualifies, and addScore stores it, evicting the
 * lowest when full. paint reads the entries back, sorts them highest first and draws them on a
 * table image. compare orders the record enumerations by ascending score, and any key returns to
 * the screen passed in.
 */
package lanriTro;

import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Records extends FullCanvas implements RecordComparator{
    RecordStore records = null;
    /**
     * Enforced in addScore by replacing the lowest entry once this many are stored.
     */
    int maxRecords = 5;
    String recName = "MGRecords";
    Image iTable =null;
    lanriTroMIDlet parent;
    Displayable next;

    /**
     * One decoded row: the score and name read from a stored record.
     */
    class Record{
        public int score;
        public String name;
        Record(int sc, String nm){
            score = sc;
            name = nm;
        }
    }

    public Records(lanriTroMIDlet p, Displayable d){
        super();
        parent = p;
        next = d;
        try {
            // Creates the store if absent; if opening fails, records stays null and each method
            // below ends in its catch block.
            records = RecordStore.openRecordStore(recName, true);
        }catch(Exception e){
            System.out.println("Error opening RS");
        }
        try{
        // A missing image only means paint draws no table background.
        iTable = Image.createImage("/lanriTro/images/table.png");
        }catch(Exception e){
        }
    }

    void showList(Graphics g){
        int i;
        Record [] recs = getRecords();
        // Selection sort, highest score first: 30, 10, 50 becomes 50, 30, 10.
        for(i=0; i<recs.length-1;i++){
            int max = i;
                for(int j=i+1; j<recs.length; j++){
                    if(recs[max].score < recs[j].score)
                      max=j;
            }
                if(max!=i){
                    Record buf = recs[i];
                    recs[i] = recs[max];
                    recs[max] = buf;
        }   }
        for(i=0; i<recs.length;i++){
            String score = ""+recs[i].score;
            String nick = recs[i].name;
            g.setColor(0,0,0);
            // Rows sit 20 px apart starting at y 21, with scores centred at x 41 and names at x
            // 91.
            g.drawString(score, 41, i*20+21, g.TOP|g.HCENTER);
            g.drawString(nick,  91,i*20+21, g.TOP|g.HCENTER);
        }
    }


    Record [] getRecords(){
        Record [] ret=null;
        try{
            // No filter, sorted by compare, and not kept in step with later changes.
            RecordEnumeration recs= records.enumerateRecords(null,this,false);
            ret = new Record[recs.numRecords()];
            int n = 0;
            while(recs.hasNextElement())
            {
                ByteArrayInputStream bytes = new ByteArrayInputStream(recs.nextRecord());
                DataInputStream input = new DataInputStream(bytes);
                int score = input.readInt();
                String name = input.readUTF();
                ret[n++] = new Record(score,name);
            }
            return ret;
        }catch(Exception e){
           // Any read failure returns an empty table rather than a partial one.
           return new Record[0];
        }
        }

    boolean goodScore(int score){
        // Zero or negative scores never qualify. With fewer than five stored, any positive score
        // does; otherwise it must strictly beat at least one stored score, so with 10, 20, 30, 40,
        // 50 stored a 15 qualifies but a 10 does not.
        if(score>0){
        try{
            RecordEnumeration recs =
                records.enumerateRecords(null, this, false);
            if(recs.numRecords()<maxRecords)
                return true;
            while(recs.hasNextElement()){
                ByteArrayInputStream bytes = new ByteArrayInputStream(recs.nextRecord());
                DataInputStream input = new DataInputStream(bytes);
                int oldScore = input.readInt();

                if(score > oldScore){
                    return true;
                }
            }
        }catch(Exception e){
            }
        }
        return false;
    }

    byte[] makeData(int score, String name){
        byte [] ret = null;
        try{
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(bytes);
            // writeInt gives 4 bytes, and writeUTF adds a 2-byte length before the name; null is
            // returned if encoding fails.
            output.writeInt(score);
            output.writeUTF(name);
            ret = bytes.toByteArray();
        }
        catch(Exception e){
            System.out.println("Got exception");
        }
        return ret;            }

    public void paint(Graphics g){
        g.setColor(120,80,50);
        g.fillRect(0,0,this.getWidth(),this.getHeight());
        if(iTable!=null)
        g.drawImage(iTable,this.getWidth()/2,this.getHeight()/2, g.HCENTER|g.VCENTER);
            showList(g);
        }

        /**
         * Does not compare the new score itself; the shown caller reaches it only after goodScore
         * approved the score.
         */
        void addScore(byte[] rec){
            try{
            RecordEnumeration recs =
                records.enumerateRecords(null, this, false);

            if(recs.numRecords()>=maxRecords){
                // Takes the first record as the running minimum, then scans the rest; on equal
                // scores the earlier record stays.
                int minId = recs.nextRecordId();
                ByteArrayInputStream bytes = new ByteArrayInputStream(records.getRecord(minId));
                DataInputStream input = new DataInputStream(bytes);
                int minScore = input.readInt();
                while(recs.hasNextElement()){
                    int id = recs.nextRecordId();
                    bytes = new ByteArrayInputStream(records.getRecord(id));
                    input = new DataInputStream(bytes);
                    int score = input.readInt();
                    if(score < minScore){
                        minId = id;
                        minScore = score;
                    }
                }
                records.deleteRecord(minId);
                records.addRecord(rec, 0, rec.length);
            }
            else
                records.addRecord(rec, 0, rec.length);
            }catch(Exception e){
            }
        }

        /**
         * Any key returns to the screen given at construction.
         */
        public void keyPressed(int keyCode){
          parent.setDisplayable(next);
      }


        /**
         * Orders by the leading int only, lower first; a record whose int cannot be read counts as
         * 0.
         */
        public int compare (byte[] data1, byte[] data2){
        ByteArrayInputStream bytes = new ByteArrayInputStream(data1);
        DataInputStream input = new DataInputStream(bytes);
        int score1 = 0;
        try{score1 = input.readInt();} catch(Exception e){}

        bytes = new ByteArrayInputStream(data2);
        input = new DataInputStream(bytes);
        int score2 = 0;
        try{ score2 = input.readInt();}catch (Exception e){}

        if(score1<score2)return RecordComparator.PRECEDES;
        else if(score1>score2)return RecordComparator.FOLLOWS;
        return RecordComparator.EQUIVALENT;
        }
}
