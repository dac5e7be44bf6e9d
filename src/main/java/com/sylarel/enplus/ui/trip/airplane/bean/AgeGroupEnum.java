/*
 * Maps a passenger's age to a fare group: 12 or older, or -1 when unset, is ADULT; 2 to 11 is
 * CHILD; anything else is BABY.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

public  enum AgeGroupEnum {

      ADULT,
      CHILD,
      BABY;

    /**
     * 根据年龄获取年龄段
     * @param age 年龄，-1 表示未设置
     * @return 年龄段
     */
    public static AgeGroupEnum getAgeGroup(int age){

        //若年龄为成年或没有设置年龄则按成人机票进行预定
        if (age>=12 || age==-1){
            return ADULT;
        }else if (age>=2 && age<12){
            return CHILD;
        }

        return BABY;

    }


}
