// Stand-in for the Five Stars rating-prompt library's listener: told the stars of a rating above the bound.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
