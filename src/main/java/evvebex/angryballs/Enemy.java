/*
 * Holds one enemy's movement, timing, defeat and image state in plain fields; CreateEnemy fills
 * most of them in one call, and the getters and setters then read or change them individually.
 */
package evvebex.angryballs;

import android.support.v7.app.AppCompatActivity;

public class Enemy extends AppCompatActivity {

    /**
     * Position and speed are split into separate x and y int values.
     */
    int stop_x,stop_y,speed_x,speed_y,wait;
    int imagenum, changeimagenum;
    boolean defeat;   // yenildin mi

    /**
     * Sets every field except wait, so on a fresh object wait stays 0 until setWait is called.
     */
    public void CreateEnemy(int stop_x,int stop_y,int speed_x,int speed_y,boolean defeat,int imagenum,int changeimagenum){
        this.stop_x = stop_x;
        this.stop_y = stop_y;
        this.speed_x = speed_x;
        this.speed_y = speed_y;
        this.defeat = defeat;
        this.imagenum = imagenum;
        this.changeimagenum = changeimagenum;
    }

    public int getSpeedX(){
        return speed_x;
    }
    public int getSpeedY(){
        return speed_y;
    }
    public int getWait(){return wait;}
    public boolean getDefeat(){
        return defeat;
    }
    public int getImageNum(){return  imagenum;}

    public void setSpeedX(int speed){speed_x=speed;}
    public void setSpeedY(int speed){
        speed_y=speed;
    }
    public void setWait(int wait){this.wait=wait;}

    public void setDefeat(boolean defeat){this.defeat = defeat;}

    public void setImageNum(int imageNum){this.imagenum = imageNum; }

    public void setChangeimageNum(int changeimagenum){this.changeimagenum = changeimagenum;}
}
