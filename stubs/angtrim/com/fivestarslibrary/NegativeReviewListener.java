// Stand-in for the Five Stars rating-prompt library's listener: told the stars of a rating at or below the bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
