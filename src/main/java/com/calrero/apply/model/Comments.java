/*
 * Holds a list of company comments. Each comment is identified only by its id and company name, so
 * two entries with equal id and name are equal whatever their user, text or date.
 */
package com.calrero.apply.model;

import java.util.ArrayList;

public class Comments {
	public ArrayList<CompanyComment> datas;

	/**
	 * Non-static inner class, so creating one directly needs an enclosing Comments instance.
	 */
	public class CompanyComment {

		public int commentId;
		public String companyName;
		public int isAnonymity;
		public String userName;
		public String userIcon;
		public String userId;
		public String userKind;
		public String comment;
		public String dateShow;
		public int identityKind;
		public String title;
		public Long date;
		
		/**
		 * Built from the same two fields as equals, which keeps the hashCode contract; a null
		 * companyName contributes 0.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + commentId;
			result = prime * result + ((companyName == null) ? 0 : companyName.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CompanyComment other = (CompanyComment) obj;
			if (commentId != other.commentId)
				return false;
			if (companyName == null) {
				if (other.companyName != null)
					return false;
			} else if (!companyName.equals(other.companyName))
				return false;
			return true;
		}

	}
}
