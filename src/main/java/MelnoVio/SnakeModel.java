package MelnoVio;

/**
 * Snake state with the head at index 0. Each advance() call moves the snake one step.
 */
public final class SnakeModel {
    // Snake segment definitions
    private BallMesh snakeSegments[] = new BallMesh[400];
    /**
     * New segments take colour count % 7, so colours repeat every seven segments.
     */
    private int segmentColors[] = {0x086725, 0x0C0B832F, 0x10A93E, 0x32E468, 0x4FF480, 0x7BFFA3, 0x9CFDB9};
    private short snakeSegmentCount = 5; // Number of segments in the snake
    private short score; // Player's score
    private short scoreIncrement; // Points awarded for eating an object
    /**
     * Directions 1 and 2 move along z, 3 and 4 along x.
     */
    private short currentDirection = 4; // Current movement direction
    private float gameBoundary = 30.0f; // Game boundary limit
    private float headXPosition; // X-position of snake's head
    private float headZPosition = 30.0f; // Z-position of snake's head

    public static boolean gameOver = false; 
    public static boolean canTurn = true; 
    public static boolean paused; 

    public SnakeModel() {

        // Initialize segments with different colors
        snakeSegments[0] = new BallMesh((short) 0, 0x083415); // Create the head segment
        for (short i = 1; i < snakeSegmentCount; i++) {
            snakeSegments[i] = new BallMesh(i, segmentColors[i % 7]); // Create subsequent segments
        }
    }

    // Sets the game to paused or unpaused based on the input.
    public final void setPaused(boolean value) {
        paused = value; 
    }

    // Checks if the game is currently paused.
    public static boolean isPaused() {
        return paused; 
    }

    // Sets the direction of the snake, ensuring it doesn't move directly to the opposite direction.
    public final void setDirection(short direction) {
        // A turn is accepted only from one axis to the other. A reverse or repeat on the same axis
        // is ignored. canTurn is cleared here but not checked, and advance() sets it again.
        if (currentDirection >= 3 && direction < 3) {
            currentDirection = direction; // Change direction if conditions are met
            canTurn = false; // Disable direction change until current move completes
        } else if (currentDirection <= 2 && direction > 2) {
            currentDirection = direction; // Change direction if conditions are met
            canTurn = false; // Disable direction change until current move completes
        }
    }

    // Returns the segments of the snake.
    public final BallMesh[] getSegments() {
        return snakeSegments; 
    }

    // Advances the snake's position based on its current direction.
    public final void advance(RandomBallMesh randBall) {

        // Move each segment to follow the one ahead
        for (int i = snakeSegmentCount - 1; i > 0; i--) {
            snakeSegments[i].setVertices(snakeSegments[i - 1].vertices);
        }

        // Move based on direction
        if (currentDirection == 1) {
            snakeSegments[0].moveBackward();
            // The head counters step 5 along z and 4 along x, kept apart from the mesh vertices.
            headZPosition -= 5;
        } else if (currentDirection == 2) {
            snakeSegments[0].moveForward();
            headZPosition += 5;
        } else if (currentDirection == 3) {
            snakeSegments[0].moveRight();
            headXPosition += 4;
        } else if (currentDirection == 4) {
            snakeSegments[0].moveLeft();
            headXPosition -= 4;
        }

        // Check for game-over conditions
        gameOver = false; // Assume no game-over until the conditions below are met.
        switch (currentDirection) {
            case 1: // Moving backward
                if (!(snakeSegments[0].vertices[35] > -50)) {
                    gameOver = true; // Game over if the head is out of bounds.
                }
                break;
            case 2: // Moving forward
                if (!(snakeSegments[0].vertices[26] < 50)) {
                    gameOver = true; // Game over if the head is out of bounds.
                }
                break;
            case 3: // Moving right
                if (!(snakeSegments[0].vertices[33] < 50)) {
                    gameOver = true; // Game over if the head is out of bounds.
                }
                break;
            case 4: // Moving left
                if (!(snakeSegments[0].vertices[24] > -50)) {
                    gameOver = true; // Game over if the head is out of bounds.
                }
                break;
        }

        // Check for collisions between the head and random ball
        randBall.checkCollision(snakeSegments[0], currentDirection);

        // Check for collisions between the head and other parts of the body
        for (int k = 2; k < snakeSegmentCount; k++) {
            boolean isColliding = false;
            switch (currentDirection) {
                case 1:
                case 4:
                    if (snakeSegments[0].vertices[33] == snakeSegments[k].vertices[33]
                            && snakeSegments[0].vertices[35] == snakeSegments[k].vertices[35]) {
                        isColliding = true; // Collision detected
                    }
                    break;
                case 2:
                case 3:
                    if (snakeSegments[0].vertices[24] == snakeSegments[k].vertices[24]
                            && snakeSegments[0].vertices[26] == snakeSegments[k].vertices[26]) {
                        isColliding = true; // Collision detected
                    }
                    break;
            }

            // End the game if a collision is detected
            if (isColliding) {
                gameOver = true; // Set game over
                break; // Exit the collision check loop
            }
        }

        // Update score and grow the snake if the ball is collided
        if (randBall.isCollided()) {
            // scoreIncrement is 0 until setScoreStep is called. The short sum wraps past 32767.
            score += scoreIncrement; // Add points to the score
            snakeSegmentCount++; // Increase the snake's length
            snakeSegments[snakeSegmentCount - 1] = new BallMesh((short) (snakeSegmentCount - 1), segmentColors[snakeSegmentCount % 7]); // Create a new segment
            snakeSegments[snakeSegmentCount - 1].setVertexBuffer(snakeSegments[snakeSegmentCount - 2].getVertexBuffer()); // Assign vertex buffer
            randBall.randomizePosition(); // Randomize the ball's position
            randBall.resetCollision(false); // Reset collision status
        }
        canTurn = true; // Re-enable turning for the next move
    }

    // Returns the current score.
    public final short getScore() {
        return score; 
    }

    // Returns the snake's current X-position.
    public final float getPosX() {
        return headXPosition; 
    }

    // Returns the game boundary limit.
    public final float getLimit() {
        return gameBoundary; 
    }

    // Returns the snake's current Z-position.
    public final float getPosZ() {
        return headZPosition; 
    }

    // Returns the total number of segments in the snake.
    public final short getSegmentCount() {
        return snakeSegmentCount; 
    }

    // Sets the score increment value when the player scores points.
    public final void setScoreStep(short value) {
        scoreIncrement = value; 
    }
}
