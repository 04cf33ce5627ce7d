/*
 * Static integer math helpers share one Random: bounded random numbers, a fast approximate
 * distance, in-place sorts, random swap shuffles, and degree-based sine, cosine and tangent scaled
 * by 10000 from a lookup table. getRandom also picks the quicksort pivot.
 */
import java.util.Random;

public class MathTool {
	
	private static Random random = new Random();
	
	/*
	 * get random min to max
	 */
	public static final int getRandom(int min, int max) {
		int temp = 0;
		try {
			if (max == min) {
				return min;
			}
			if (max < min) {
				temp = min;
				min = max;
				max = temp;
			}
			temp = max - min + 1;          // 差
			// The unsigned shift clears the sign bit so the remainder is never negative; for
			// getRandom(1, 25) this yields 0 to 24, and adding min gives 1 to 25.
			temp = (random.nextInt() >>> 1) % temp; // 任意數
			temp += min;                   // 加上最小值
		} catch (Exception ex) {
		    ex.printStackTrace();
		    // Reached when the range size overflows to 0, as with Integer.MIN_VALUE to
		    // Integer.MAX_VALUE, which divides by zero.
		    return -1;
		}
		return temp;
	}
	/*
	 * get random 0 to max - 1
	 */
	public static final int getRandom(int max) {
		// getRandom(0) becomes getRandom(0, -1), which swaps the bounds and returns -1 or 0.
		return getRandom(0, max - 1);
	}
	/*
	 * get distance of 2 point
	 */
	public static final int getDistance(int x1 , int y1 , int x2 , int y2) {
		int x = Math.abs(x2 - x1);
		int y = Math.abs(y2 - y1);
		int mn = Math.min(x,y);
		// Approximates Euclidean distance as the larger side plus about 3/8 of the smaller side
		// using shifts: (0,0) to (30,40) gives 70 - 15 - 7 + 3 = 51, against an exact 50.
		int mx = x + y - (mn>>1);
		mx = mx - (mn>>2);
		mx = mx + (mn>>3);
		return mx;
	}	
	/**
	 * Exchange sort in O(n^2), swapping in place whenever a later element is out of order.
	 */
	public static void sort(int[] array, boolean isSmalltoLarge) {
		int temp = 0;
		if(isSmalltoLarge) { // small to large
			for(int i=0; i<array.length; i++) {
				for(int j=i+1; j<array.length; j++) {
					if(array[i] > array[j]) {
						temp = array[i];
						array[i] = array[j];
						array[j] = temp;
					}
				}
			}
		} else {
			for(int i=0; i<array.length; i++) {
				for(int j=i+1; j<array.length; j++) {
					if(array[i] < array[j]) {
						temp = array[i];
						array[i] = array[j];
						array[j] = temp;
					}
				}
			}
		}		
	}
	/**
	 * Quicksorts the columns of a 2-D array by their value in row in; swap moves a whole column
	 * across every row, so rows stay aligned. Every row must be at least as long as row in.
	 */
	public static void sort(int[][] array, int in) {
		qsort(array, in, 0, array[in].length - 1);
	}
	private static void swap(int[][] array, int in, int i, int j) {
        int temp = 0;
        for(int k=0;k<array.length;k++) {
           temp = array[k][i];
           array[k][i] = array[k][j];
           array[k][j] = temp;
        }
    }
    private static int partition(int[][] array, int in, int begin, int end) {
        // A random pivot is parked at end and smaller-or-equal values are gathered from begin; the
        // pivot is then swapped into its final slot, index.
        int index = getRandom(begin, end);   
        int pivot = array[in][index];
        swap(array, in, index, end);
        for (int i = index = begin; i < end; ++i) {
            if (array[in][i] <= pivot) {
                swap(array, in, index++, i);  
            }
        }
        swap(array, in, index, end);
        return (index);
    }
    private static void qsort(int[][] array, int in, int begin, int end) {
        if (end > begin) {
            int index = partition(array, in, begin, end);
            qsort(array, in, begin, index - 1);  
            qsort(array, in, index + 1, end);
        }
    }
    public static int[] randomArray(int[] array, int number) {
    	int pos_a = 0, pos_b = 0, temp = 0;
    	// Makes number random pair swaps; an empty array with number above 0 throws
    	// ArithmeticException.
    	for(int i=0; i<number; ++i) {
    		pos_a = (random.nextInt() >>> 1) % array.length;
			pos_b = (random.nextInt() >>> 1) % array.length;
    		temp = array[pos_a];
    		array[pos_a] = array[pos_b];
    		array[pos_b] = temp;
    	}
    	return array;
    }
    public static byte[] randomArray(byte[] array, int number) {
    	int pos_a = 0, pos_b = 0;
    	byte temp = 0;
    	for(int i=0; i<number; ++i) {
    		pos_a = (random.nextInt() >>> 1) % array.length;
			pos_b = (random.nextInt() >>> 1) % array.length;
    		temp = array[pos_a];
    		array[pos_a] = array[pos_b];
    		array[pos_b] = temp;
    	}
    	return array;
    }
	
	// sin and cos 
	public static final int[] ANGLE = {
		0,175,349,523,698,872,1045,1219,1392,1564,1736,1908,2079,2250,2419,
		2588,2756,2924,3090,3256,3420,3584,3746,3907,4067,4226,4384,4540,4695,
		4848,5000,5150,5299,5446,5592,5736,5878,6018,6157,6293,6428,6561,6691,
		6820,6947,7071,7193,7314,7431,7547,7660,7771,7880,7986,8090,8192,8290,
		8387,8480,8572,8660,8746,8829,8910,8988,9063,9135,9205,9272,9336,9397,
		9455,9511,9563,9613,9659,9703,9744,9781,9816,9848,9877,9903,9925,9945,
		9962,9976,9986,9994,9998,10000
	};
	/**
	 * Angles are whole degrees and results are sine times 10000 from ANGLE: sin(150) reads
	 * ANGLE[30] = 5000, and sin(-30) maps to 330 and returns -5000.
	 */
	public static int sin(int value){
		if(value < 0) {
			value *= -1;
			value %= 360;
			value = 360 - value; 
		}
		if(value >= 360) {
			value %= 360;
		}
		if(value <= 90) {
			return ANGLE[value];
		}else if(value > 90 && value <= 180) {
			return ANGLE[90 - (value - 90)];
		}else if(value > 180 && value <= 270) {
			return -ANGLE[value - 180];
		}else {
			return -ANGLE[360 - value];
		}
	}		
	public static int cos(int value){
		if(value < 0) {
			value *= -1;
			value %= 360;
			value = 360 - value;
		}
		if(value >= 360) {
			value %= 360;
		}
		// Uses sin on the shifted angle; for example cos(120) = -sin(30) = -5000.
		if(value <= 90) {
			return sin(90 - value);
		}else if(value > 90 && value <= 180) {
			return -sin(value - 90);
		}else if(value > 180 && value <= 270) {
			return sin(270 - (value - 180));
		}else {
			return -sin(360 - (value - 270));
		}
	}
	public static int tan(int value){
		// Integer division of the scaled values yields an unscaled whole quotient: tan(45) is 1,
		// tan(30) is 0, and tan(90) divides by zero.
		return sin(value) / cos(value);
	}	
		
}
