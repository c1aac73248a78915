/*
 * Describes job sharing with workmates: the maximum, used and remaining share counts, a share URL,
 * and one page of workmates with hasNextPage. Workmate entries compare equal by userId alone, so
 * hash-based collections merge them whatever their selection state.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SharejobResult extends BaseResult {

    public Data data;

    public class Data implements Serializable{
        public int maxSharedCnt;
        public int haveSharedCnt;
        public int remainSharedCnt;
        public String shareUrl;
        public List<SharejobData> workmateList;
        public boolean hasNextPage;
    }

    public class SharejobData implements Serializable{
        public String photo;
        public boolean isSelected;
        public boolean haveSharedFlag;
        public String titleName;
        public String realName;
        public String userId;

        /**
         * Only userId counts. Two entries with the same userId but different isSelected values are
         * equal, two entries with null userIds are also equal, and a subclass instance never
         * equals a base instance because getClass must match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            SharejobData that = (SharejobData) obj;
            return Objects.equals(userId, that.userId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(userId);
        }
    }
}
